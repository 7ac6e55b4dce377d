/*
 * Binds the "select all" row of a category group. The label is built from the group's
 * comma-separated title. The selectionState value of 0, 1 or 2 picks the checkbox icon, its spoken
 * description and the row's status tag. The expanded flag decides whether the row takes space, and
 * checked triggers an announcement.
 */
package ncc.listitems

import accessibility.announceLater
import adapter.CreatingViewHolder
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.BudgetCategoryCheckboxBinding
import categories.CategoryGroup
import com.cydalia.ncc.R as NccR
import faq.model.common.uitoolkit.R
import nb.features.pfm.R as PfmR

/**
 * `SelectAllHolder` is responsible for creating and binding views which represent
 * the action to select/deselect all toggles available in
 * [categories.CategoryGroup].
 */
class SelectAllHolder: CreatingViewHolder<Any>() {
    private lateinit var binding: BudgetCategoryCheckboxBinding

    override fun bind(item: Any) {
        item as CategoryGroup
        val titleParts = item.title.split(',')
        // The non-breaking space keeps the G_All text and the group name from wrapping apart. For
        // the title "k,Food", the label ends with "Food".
        binding.label.text =
            "${binding.label.context.getString(R.string.G_All)}\u00a0${titleParts[1]}"
        binding.listItemIndent.visibility = View.GONE

        // 0: nothing selected, 1: partly selected, 2: all selected
        when (item.selectionState()) {
            0 -> {
                binding.icon.setImageResource(NccR.drawable.ncc_checkbox_off)
                binding.icon.contentDescription = binding.icon.context.getString(R.string.Accessibility_Checkbox_Off)
            }
            1 -> {
                binding.icon.setImageResource(PfmR.drawable.checkbox_multiple_selection_mixed)
                binding.icon.contentDescription = binding.icon.context.getString(R.string.Accessibility_Checkbox_Mixed)
            }
            2 -> {
                binding.icon.setImageResource(NccR.drawable.ncc_checkbox_on)
                binding.icon.contentDescription = binding.icon.context.getString(R.string.Accessibility_Checkbox_On)
            }
        }

        // This calls selectionState a second time. Any value other than 1 or 2 gives UNSELECTED.
        val statusText = when (item.selectionState()) {
            2 -> "SELECTED"
            1 -> "PARTIAL_SELECTION"
            else -> "UNSELECTED"
        }

        binding.root.tag = statusText

        // An expanded group gets a 0 by 0 layout, so the row takes no space. Otherwise it fills
        // the width and wraps its height.
        binding.root.layoutParams = if (item.expanded) RecyclerView.LayoutParams(0, 0)
            else RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)

        if (item.checked)
            binding.root.announceLater()
    }

    override fun createView(context: Context): View {
        binding = BudgetCategoryCheckboxBinding.inflate(LayoutInflater.from(context))

        return binding.root
    }
}
