/*
 * Shows a DradeVikListItem as a single text row whose icon is the checked or unchecked drawable.
 * initViews must run before bind, since bind uses the lateinit view that initViews sets.
 */
package app.ncc.selection

import adapter.ViewHolderBase
import app.listitems2.DradeVikListItem
import com.cydalia.ncc.NccSingleTextItem
import com.cydalia.ncc.R

class SelectableCheckViewHolder : ViewHolderBase<Any>() {
    
    lateinit var singleTextItem: NccSingleTextItem
    
    override fun bind(item: Any) {
        // Throws on any item that is not a DradeVikListItem.
        val listItem = item as DradeVikListItem
        if (listItem.isSelected) {
            singleTextItem.setIconItem(R.drawable.ncc_select_checked)
            // The tag is set to the same drawable id as the icon, so the tag mirrors the icon.
            singleTextItem.setTag(R.drawable.ncc_select_checked)
        } else {
            singleTextItem.setIconItem(R.drawable.ncc_select_unchecked)
            singleTextItem.setTag(R.drawable.ncc_select_unchecked)
        }
        // translationId is read as a string resource id.
        singleTextItem.setPrimaryText(itemView.resources.getString(listItem.translationId))
    }
    
    override fun initViews() {
        singleTextItem = itemView as NccSingleTextItem
    }
}
