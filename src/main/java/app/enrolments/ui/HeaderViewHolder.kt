/*
 * Shows a plain string as a header row; initViews must run before bind, since bind writes to the
 * lateinit header view.
 */
package app.enrolments.ui

import adapter.ViewHolderBase
import com.cydalia.ncc.NccHeader

class HeaderViewHolder : ViewHolderBase<Any>() {
    
    lateinit var headerItem: NccHeader
    
    override fun bind(item: Any) {
        val enrolmentItem = item as String
        headerItem.text = enrolmentItem
    }
    
    override fun initViews() {
        headerItem = itemView as NccHeader
    }
}
