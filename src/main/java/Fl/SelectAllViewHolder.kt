/*
 * Shows a tri-state select-all checkbox for a section. bind works out the state from total and
 * selectedCount, then uses it for the icon, the accessibility text and a root tag. createView
 * inflates the layout and checks that its required children exist before the binding is built.
 */
package Fl

import adapter.CreatingViewHolder
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.transactions2.SectionInfo
import app.ui.binding.ImageLinearBinding
import com.cydalia.ncc.R as NccR
import faq.model.common.uitoolkit.R
import nb.features.pfm.R as PfmR

class SelectAllViewHolder : CreatingViewHolder<Any>() {
    private lateinit var binding: ImageLinearBinding

    override fun bind(item: Any) {
        val info = item as SectionInfo

        // 2: all selected, 1: some selected, 0: none selected
        binding.icon.apply {
            // Equality is checked first, so total 5 with selectedCount 5 gives 2, selectedCount 3
            // gives 1, and selectedCount 0 gives 0. An empty section, with total 0 and
            // selectedCount 0, counts as all selected.
            when (if (info.total == info.selectedCount) 2 else if (info.selectedCount > 0) 1 else 0) {
                0 -> {
                    setImageResource(NccR.drawable.ncc_checkbox_off)
                    contentDescription = context.getString(R.string.Accessibility_Checkbox_Off)
                }
                1 -> {
                    setImageResource(PfmR.drawable.checkbox_multiple_selection_mixed)
                    contentDescription = context.getString(R.string.Accessibility_Checkbox_Mixed)
                }
                2 -> {
                    setImageResource(NccR.drawable.ncc_checkbox_on)
                    contentDescription = context.getString(R.string.Accessibility_Checkbox_On)
                }
            }
        }

        binding.root.tag = when (if (info.total == info.selectedCount) 2 else if (info.selectedCount > 0) 1 else 0) {
            0 -> "UNSELECTED"
            1 -> "PARTIAL_SELECTION"
            2 -> "SELECTED"
            else -> "UNSELECTED"
        }
    }

    override fun createView(context: Context): View {
        val view = LayoutInflater.from(context).inflate(
            PfmR.layout.similar_transactions_select_all,
            null, false
        )
        // id holds the view being checked, so the exception names the first missing one.
        var id = PfmR.id.checkbox_item
        val icon = ViewBindings.findChildViewById<ImageView>(view, id)
        if (icon != null) {
            id = PfmR.id.primary_text
            // primary_text is only checked for presence; the binding keeps just the root and the
            // icon.
            if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                // The inflated root must be a LinearLayout, or this cast throws.
                binding = ImageLinearBinding(view as LinearLayout, icon)
                return binding.root
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
