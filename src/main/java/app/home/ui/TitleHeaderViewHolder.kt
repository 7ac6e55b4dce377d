/*
 * Shows a savings header in a list. createView builds a products header with its secondary label
 * and reload image hidden and stores the binding. bind sets the primary label to the item's string
 * and gives it the group header background.
 */
package app.home.ui

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import app.bindings2.ProductsHeaderBinding2
import app.home.content.SavingsHeaderState
import nb.features.products_common.R
import nb.features.products_common.view.ProductsHeader

/**
 * View holder for SavingsHeaderState data
 */
internal class TitleHeaderViewHolder : CreatingViewHolder<SavingsHeaderState>() {

    private lateinit var binding: ProductsHeaderBinding2

    override fun bind(item: SavingsHeaderState) {
        binding.primaryLabel.apply {
            // item.label is a string resource id, resolved through the item view's context.
            text = itemView.context.getString(item.label)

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
