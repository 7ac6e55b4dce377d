/*
 * Shows an icon and a label for an empty category row, both given as resource ids in a Pair.
 * initViews must build the lateinit binding before bind reads it.
 */
package app.pfm.cells

import adapter.ViewHolderBase
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.ui.binding.CategoryEmptyBinding
import nb.features.pfm.R

class CategoryEmptyCell : ViewHolderBase<Pair<*, *>>() {
    lateinit var binding: CategoryEmptyBinding
    override fun bind(item: Pair<*, *>) {
        // Both Pair values must be Int resource ids; any other type fails the cast with a
        // ClassCastException.
        binding.pfmCategoryEmptyIcon.background = itemView.context.getDrawable(item.first as Int)
        (binding.pfmCategoryEmptyLabel as TextView).setText(item.second as Int)
    }

    override fun initViews() {
        val view = itemView
        var id = R.id.pfm_category_empty_icon
        val icon = ViewBindings.findChildViewById<View>(view, id)
        if (icon != null) {
            id = R.id.pfm_category_empty_label
            val label = ViewBindings.findChildViewById<TextView>(view, id)
            if (label != null) {
                binding = CategoryEmptyBinding(view as LinearLayout, icon, label)
                return
            }
        }
        // id holds the last lookup tried, so a missing label reports the label's id rather than
        // the icon's.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
