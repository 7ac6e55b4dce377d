/*
 * Builds a ProductsHeader view for group headers and binds MmfHeaderItem into it. createView
 * inflates the header, keeps its binding and hides the secondary label and reload image. initViews
 * resolves AppVariant from Koin. bind reads both of these, so it needs createView to have set
 * binding and initViews to have set variant. It either collapses the row or shows the label with
 * the group background and, for the insights variant, a style and padding chosen by asSubHeader.
 */
package app.transactionlist

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import app.bindings2.ProductsHeaderBinding2
import org.koin.core.context.GlobalContext
import app.products.ProductDisplay
import app.ui.insets.withInset
import com.cydalia.ncc.R as NccR
import nb.common.config.AppVariant
import nb.features.products_common.R as ProductsCommonR
import nb.features.products_common.view.ProductsHeader

class GroupHeaderViewHolder() : CreatingViewHolder<MmfHeaderItem>() {
    protected lateinit var binding: ProductsHeaderBinding2
    protected lateinit var variant: AppVariant

    override fun initViews() {
        // Koin's global get throws if Koin is not started or has no AppVariant definition.
        variant = GlobalContext.get().get()
    }

    override fun bind(item: MmfHeaderItem) {
        // VISIBLE is set again on the visible path because a recycled holder may still be GONE
        // from a hidden item.
        if (item.isVisible) {
            itemView.visibility = View.VISIBLE
            binding.primaryLabel.setText(item.primaryLabelRes)
            with(binding) {
                primaryLabel.background = primaryLabel.context.getDrawable(ProductsCommonR.drawable.products_group_header_bg)
                // Text style and padding change only inside this branch, so for other variants the
                // label keeps whatever it already has.
                if (ProductDisplay.isInsightsReAuth(variant)) {
                    val defaultPadding = itemView.resources.getDimensionPixelSize(NccR.dimen.ncc_padding_large)
                    if (item.asSubHeader) {
                        primaryLabel.setTextAppearance(NccR.style.NccText_Medium_Medium)
                        val smallPadding = itemView.resources.getDimensionPixelSize(NccR.dimen.ncc_padding_small)
                        // A sub-header gets large left and right padding but small top and bottom
                        // padding; a main header gets large padding on all four sides.
                        primaryLabel.setPadding(defaultPadding, smallPadding, defaultPadding, smallPadding)
                    } else {
                        primaryLabel.setTextAppearance(NccR.style.NccText_Large_Bold)
                        primaryLabel.setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding)
                    }
                }
            }
        } else {
            itemView.visibility = View.GONE
        }
    }

    override fun createView(context: Context): View {
        val header = ProductsHeader(context).also { header ->
            ProductsHeaderBinding2.bind(header).also {
                with(it) {
                    binding = this
                    // These are hidden once at creation; bind never touches them again.
                    secondaryLabel.visibility = View.GONE
                    reloadImage.visibility = View.GONE
                }
            }
            header.withInset(true)
        }

        return header
    }
}
