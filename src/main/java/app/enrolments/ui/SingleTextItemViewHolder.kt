/*
 * Shows an enrolment list item's title as a row's primary text; initViews must run first to set
 * the lateinit view.
 */
package app.enrolments.ui

import adapter.ViewHolderBase
import com.cydalia.ncc.NccSingleTextItem
import enrolment.EnrolmentListItem

class SingleTextItemViewHolder : ViewHolderBase<Any>() {
    
    lateinit var singleTextItem: NccSingleTextItem
    
    override fun bind(item: Any) {
        // Any item that is not an EnrolmentListItem throws ClassCastException here.
        val enrolmentItem = item as EnrolmentListItem
        singleTextItem.primaryText = enrolmentItem.title
    }
    
    override fun initViews() {
        singleTextItem = itemView as NccSingleTextItem
    }
}
