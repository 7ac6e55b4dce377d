package app.enrolments.ui

import adapter.ViewHolderBase
import com.cydalia.ncc.NccHeader

class HeaderViewHolder : ViewHolderBase() {
    
    lateinit var headerItem: NccHeader
    
    override fun bind2(item: Any) {
        // Header rows carry a plain String as their item; other types throw.
        val enrolmentItem = item as String
        headerItem.text = enrolmentItem
    }
    
    override fun initViews() {
        headerItem = itemView as NccHeader
    }
}
