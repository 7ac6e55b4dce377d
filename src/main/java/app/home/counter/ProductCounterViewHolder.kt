/*
 * Shows a counter label on a home-screen card. initViews finds the text view inside itemView and
 * wraps it in a TextCardBinding, and bind then fills that label from the item. initViews must run
 * before bind, because binding is lateinit and would throw if read first.
 */
package app.home.counter

import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.home.ui2.TextCardBinding
import adapter.ViewHolderBase
import faq.model.features.home.R
import java.lang.NullPointerException
import androidx.viewbinding.ViewBindings

class ProductCounterViewHolder : ViewHolderBase<ProductCounterViewHolder.HomeScreenProductCounterItem>() {

    lateinit var binding: TextCardBinding

    override fun bind(item: HomeScreenProductCounterItem) {
         // Both counts are passed as strings into the resource's two format arguments. For
         // example, showing 3 and all 10 fill the template with "3" and "10".
         binding.label.text = binding.root.context.getString(item.textId, item.showing.toString(), item.all.toString())
    }

    override fun initViews() {
        val view = itemView
        val id = R.id.homescreen_product_counter_text
        val label: TextView? = ViewBindings.findChildViewById(view, id)
        if (label == null) {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        binding = TextCardBinding(view as ConstraintLayout, label)
    }

    data class HomeScreenProductCounterItem(val showing: Int, val all: Int, @StringRes val textId: Int)


}
