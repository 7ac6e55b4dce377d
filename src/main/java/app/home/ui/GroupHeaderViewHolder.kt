/*
 * Shows an insurance group header in a list. createView builds a products header with its
 * secondary label and reload image hidden and keeps the binding; bind then writes the item's label
 * and the group header background into the primary label.
 */
package app.home.ui

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import app.bindings2.ProductsHeaderBinding2
import app.home.content.InsuranceHeader
import nb.features.products_common.R
import nb.features.products_common.view.ProductsHeader

/**
 * View holder for InsuranceHeader data
 */
internal class GroupHeaderViewHolder : CreatingViewHolder<InsuranceHeader>() {

    /**
     * Set only in createView, so calling bind before createView throws.
     */
    private lateinit var binding: ProductsHeaderBinding2

    override fun bind(item: InsuranceHeader) {
        binding.primaryLabel.apply {
            text = item.label

            background = context.getDrawable(R.drawable.products_group_header_bg)
        }
    }

    override fun createView(context: Context): View {
        return ProductsHeader(context)
            .run {
                ProductsHeaderBinding2.bind(this).also {
                    it.secondaryLabel.visibility = View.GONE
                    it.reloadImage.visibility = View.GONE
                    binding = it
                }
                this
            }
    }
}
