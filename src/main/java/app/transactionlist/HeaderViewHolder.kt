/*
 * Builds a ProductsHeader view for MmfTinkHeaderItem rows. createView sets a themed secondary
 * background on the root and transparent backgrounds on both labels. bind then fills the primary
 * label and its left drawable, hides the secondary label and reload image, and replaces the root
 * background with the group header drawable.
 */
package app.transactionlist

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import app.bindings2.ProductsHeaderBinding2
import app.ui.insets.withInset
import app.ui.util.resolveThemeResourceId
import com.cydalia.ncc.R as NccR
import nb.features.products_common.R as ProductsCommonR
import nb.features.products_common.view.ProductsHeader
import widgets.setLeftDrawable

class HeaderViewHolder() : CreatingViewHolder<MmfTinkHeaderItem>() {
    /**
     * Assigned only in createView; bind reads it.
     */
    lateinit var binding: ProductsHeaderBinding2

    override fun createView(context: Context): View {
        val header = ProductsHeader(context).also { header ->
            ProductsHeaderBinding2.bind(header).also { binding = it }
            header.withInset(true)
            // The theme attribute is first resolved to a resource id, then loaded as a drawable.
            val backgroundColor = binding.root.context.getDrawable(
                binding.root.context.resolveThemeResourceId(NccR.attr.ncc_secondaryBackground)
            )
            val colorTransparent = binding.root.context.getDrawable(NccR.color.ncc_transparent)

            with(binding) {
                root.background = backgroundColor
                primaryLabel.background = colorTransparent
                secondaryLabel.background = colorTransparent
            }
        }


        return header
    }

    override fun bind(item: MmfTinkHeaderItem) {
        binding.run {
            secondaryLabel.run {
                text = item.secondaryLabel
                // The secondary label is hidden on every bind, whatever item.secondaryLabel holds.
                visibility = View.GONE
                setBackgroundColor(root.context.getColor(NccR.color.ncc_transparent))
            }

            reloadImage.visibility = View.GONE

            primaryLabel.run {
                text = item.primaryLabel
                setLeftDrawable(item.primaryDrawableRes)
            }

            // This overrides the themed root background set in createView for every bound item.
            root.background = primaryLabel.context.getDrawable(ProductsCommonR.drawable.products_group_header_bg)
        }

    }
}
