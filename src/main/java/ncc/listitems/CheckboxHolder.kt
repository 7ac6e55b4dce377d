/*
 * Binds a checkbox row for one sub-item. The row shows a checked or unchecked icon with a matching
 * spoken description. It gets a status tag, and its layout size depends on the enabled flag. When
 * the item is visible, the row is announced.
 */
package ncc.listitems

import accessibility.announceLater
import adapter.CreatingViewHolder
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.BudgetCategoryCheckboxBinding
import categories.SubItem
import com.cydalia.ncc.R as NccR
import faq.model.common.uitoolkit.R

/**
 * `CheckboxHolder` is responsible for creating and binding views which represent
 * [categories.SubItem]s.
 */
class CheckboxHolder: CreatingViewHolder<Any>() {
    private lateinit var binding: BudgetCategoryCheckboxBinding

    override fun bind(item: Any) {
        item as SubItem
        binding.label.text = item.categoryDisplayName

        // The icon and its content description change together, so screen readers say the same
        // state that is drawn.
        when (item.selected) {
            true -> {
                binding.icon.setImageResource(NccR.drawable.ncc_checkbox_on)
                binding.icon.contentDescription = binding.icon.context.getString(R.string.Accessibility_Checkbox_On)
            }
            false -> {
                binding.icon.setImageResource(NccR.drawable.ncc_checkbox_off)
                binding.icon.contentDescription = binding.icon.context.getString(R.string.Accessibility_Checkbox_Off)
            }
        }

        // The row tag is set to this fixed word on every bind, so a reused row never keeps the
        // previous item's value.
        val statusText = if (item.selected) "SELECTED" else "UNSELECTED"
        binding.root.tag = statusText
        // An enabled item gets a 0 by 0 layout, so it takes no space in the list. Otherwise the
        // row fills the list width and wraps its height.
        binding.root.layoutParams = if (item.enabled) RecyclerView.LayoutParams(0, 0)
            else RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)

        if (item.visible)
            binding.root.announceLater()
    }

    override fun createView(context: Context): View {
        binding = BudgetCategoryCheckboxBinding.inflate(LayoutInflater.from(context))

        return binding.root
    }
}
