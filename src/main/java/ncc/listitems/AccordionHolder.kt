/*
 * Binds one accordion header row for a category. bind reads the category's comma-separated title
 * for the icon and text and chooses the arrow from the expanded flag. It also keeps that flag and
 * the subtitle in fields, which the accessibility delegate set up in initViews reads each time
 * node info is built. initViews must run before bind, because bind uses the lateinit binding.
 */
package ncc.listitems

import accessibility.announceLater
import adapter.ViewHolderBase
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import app.ui.binding.MainCategorySelectionBinding
import categories.Category
import com.cydalia.ncc.R
import Np.TransactionCategoryMapper

/**
 * `AccordionHolder` is responsible for binding views which are used to
 * show accordions of categories.
 */
class AccordionHolder : ViewHolderBase<Any>() {
    private lateinit var binding: MainCategorySelectionBinding
    private var subtitle: String? = null
    /**
     * Kept from the last bind, so spoken descriptions match the item shown now, not the one this
     * holder showed before it was reused.
     */
    private var expanded = true

    override fun bind(item: Any) {
        item as Category
        // The title needs at least one comma: for "k,Food", "k" picks the icon and "Food" becomes
        // the text and subtitle.
        val titleParts = item.categoryTitle.split(',')
        val titleItem = binding.titleItem
        titleItem.primaryText = titleParts[1]
        subtitle = titleParts[1]
        expanded = item.expanded
        titleItem.setIconItem(TransactionCategoryMapper.getCategoryIcon(titleParts[0]))
        titleItem.numberTextIconTint = true
        titleItem.setNumberIcon(if (item.expanded) R.drawable.ncc_arrow_down else R.drawable.ncc_arrow_up)

        if (item.checked)
            binding.root.announceLater()
    }

    override fun initViews() {
        binding = MainCategorySelectionBinding.bind(itemView)
        binding.content.accessibilityDelegate =  object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(v: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(v, info)
                info.contentDescription = v.context.getString(if (expanded) R.string.ncc_accordion_collapsed else R.string.ncc_accordion_expanded, subtitle)
                info.addAction(AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK,
                    v.context.getString(if (expanded) R.string.ncc_open_accordion else R.string.ncc_close_accordion)))
            }
        }
    }
}
