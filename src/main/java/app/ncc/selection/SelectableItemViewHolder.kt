/*
 * Shows a SigningSettingsListItem as a single text row with a checked or unchecked icon. initViews
 * must run first, because it sets the lateinit view that bind uses.
 */
package app.ncc.selection

import adapter.ViewHolderBase
import app.listitems2.SigningSettingsListItem
import com.cydalia.ncc.NccSingleTextItem
import com.cydalia.ncc.R

class SelectableItemViewHolder : ViewHolderBase<Any>() {
    
    lateinit var singleTextItem: NccSingleTextItem
    
    override fun bind(item: Any) {
        // Throws on any item that is not a SigningSettingsListItem.
        val listItem = item as SigningSettingsListItem
        if (listItem.isSelectedItem) {
            singleTextItem.setIconItem(R.drawable.ncc_select_checked)
            // The tag holds the same drawable id as the icon, so the tag tells which state is
            // shown.
            singleTextItem.setTag(R.drawable.ncc_select_checked)
        } else {
            singleTextItem.setIconItem(R.drawable.ncc_select_unchecked)
            singleTextItem.setTag(R.drawable.ncc_select_unchecked)
        }
        singleTextItem.setPrimaryText(itemView.resources.getString(listItem.stringResId))
    }
    
    override fun initViews() {
        singleTextItem = itemView as NccSingleTextItem
    }
}
