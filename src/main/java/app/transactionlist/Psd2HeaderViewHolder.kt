/*
 * Builds a ProductsHeader view for MmfTinkPsd2HeaderItem rows. createView inflates the header,
 * keeps its binding and hides the secondary label and reload image. initViews resolves AppVariant
 * from Koin. bind fills the primary label's text, left drawable and group background. For the
 * insights variant, bind also sets a style and padding chosen by asSubHeader. Unlike the group
 * header holder, this one never hides the row.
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
import widgets.setLeftDrawable

class Psd2HeaderViewHolder() : CreatingViewHolder<MmfTinkPsd2HeaderItem>() {
    protected lateinit var binding: ProductsHeaderBinding2
    protected lateinit var variant: AppVariant

    override fun initViews() {
        // Koin's global get throws if Koin is not started or no AppVariant is defined.
        variant = GlobalContext.get().get()
    }

    override fun bind(item: MmfTinkPsd2HeaderItem) {
        with(binding) {
            primaryLabel.text = item.primaryLabel
            // The drawable resource id comes straight from the item, which defaults to 0.
            primaryLabel.setLeftDrawable(icon = item.primaryDrawableRes)
            primaryLabel.background = primaryLabel.context.getDrawable(ProductsCommonR.drawable.products_group_header_bg)
            // Outside this variant, the style and padding a recycled label already has are left in
            // place.
            if (ProductDisplay.isInsightsReAuth(variant)) {
                val defaultPadding = itemView.resources.getDimensionPixelSize(NccR.dimen.ncc_padding_large)
                if (item.asSubHeader) {
                    primaryLabel.setTextAppearance(NccR.style.NccText_Medium_Medium)
                    val smallPadding = itemView.resources.getDimensionPixelSize(NccR.dimen.ncc_padding_small)
                    // For example, a sub-header gets large left and right padding with small top
                    // and bottom padding; the else branch uses large padding on every side.
                    primaryLabel.setPadding(defaultPadding, smallPadding, defaultPadding, smallPadding)
                } else {
                    primaryLabel.setTextAppearance(NccR.style.NccText_Large_Bold)
                    primaryLabel.setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding)
                }
            }
        }
    }

    override fun createView(context: Context): View {
        val header = ProductsHeader(context).also { header ->
            ProductsHeaderBinding2.bind(header).also {
                with(it) {
                    binding = this
                    secondaryLabel.visibility = View.GONE
                    // Hidden once here; bind does not restore them.
                    reloadImage.visibility = View.GONE
                }
            }
            header.withInset(true)
        }

        return header

    }
}
