/*
 * Binds a product category's title into the primary_text view looked up once in initViews, which
 * must run before bind.
 */
package app.productcard

import adapter.ViewHolderBase
import android.widget.TextView
import com.cydalia.ncc.R as NccResources
import items.ProductCategory

internal class TitleItemHolder : ViewHolderBase<ProductCategory>() {
    private lateinit var title: TextView

    override fun initViews() {
        title = itemView.findViewById(NccResources.id.primary_text)
    }

    override fun bind(item: ProductCategory) {
        title.text = item.title
    }

}
