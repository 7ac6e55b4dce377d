/*
 * Renders one category section: a title row whose name and icon come from the section title, a
 * trailing icon that depends on the section's flags, and a list of sub-category rows rebuilt on
 * every bind. Only initViews assigns the binding that bind reads. The content and sub-category
 * views get "SELECTED" or "UNSELECTED" tags that follow the selection flags.
 */
package Fl

import adapter.ViewHolderBase
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import Np.TransactionCategoryMapper
import app.transactions2.CategorySection
import app.ui.binding.MainCategorySelectionBinding
import com.cydalia.ncc.NccSingleTextItem
import com.cydalia.ncc.R as NccR
import faq.model.common.uitoolkit.R

class CategoryGroupViewHolder : ViewHolderBase<Any>() {

    lateinit var binding: MainCategorySelectionBinding

    override fun initViews() {
        binding = MainCategorySelectionBinding.bind(itemView)
    }

    override fun bind(item: Any) {
        val section = item as CategorySection
        val context = itemView.context

        // The title holds the icon key and the category name, separated by a comma
        val split = section.title.split(',')

        binding.titleItem.apply {
            // The title must contain a comma, or split[1] throws. For example, "food,Groceries"
            // shows "Groceries" with the icon looked up for "food".
            setPrimaryText(split[1])
            setIconItem(TransactionCategoryMapper.getCategoryIcon(split[0]))
            setNumberTextIconTint(true)
        }

        binding.titleItem.apply {
            setNumberIcon(
                when {
                    // A section without sub-categories shows a check when it is collapsed and no
                    // icon otherwise. A section with sub-categories shows an up arrow when
                    // selected and a down arrow when not.
                    !section.categories.isNotEmpty() -> if (section.collapsed) R.drawable.check else 0
                    section.selected -> NccR.drawable.ncc_arrow_up
                    else -> NccR.drawable.ncc_arrow_down
                }
            )
        }

        binding.subCategories.apply {
            visibility = if (section.categories.isNotEmpty()) View.VISIBLE else View.GONE

            // bind can run again on the same view, so old children are cleared first; otherwise
            // rows from earlier binds would pile up.
            removeAllViews()

            if (section.selected) {

                Space(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        resources.getDimensionPixelOffset(NccR.dimen.ncc_separator_height)
                    )
                }.let { addView(it) }

                // Each sub-category becomes its own row, with a check icon and tag that follow its
                // selected flag.
                section.categories.map {
                    NccSingleTextItem(context, 1163752697).apply {
                        setPrimaryText(it.categorySubName)
                        setNumberIcon(if (it.selected) R.drawable.check else 0)
                        tag = if (it.selected) "SELECTED" else "UNSELECTED"
                    }
                }.forEach {
                    addView(it)
                }

                Space(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        resources.getDimensionPixelOffset(NccR.dimen.ncc_margin_medium)
                    )
                }.let { addView(it) }
            }
        }

        // Only sections without sub-categories get a tag, taken from the collapsed flag.
        binding.content.tag = when {
            section.categories.isNotEmpty() -> null
            section.collapsed -> "SELECTED"
            else -> "UNSELECTED"
        }
    }
}
