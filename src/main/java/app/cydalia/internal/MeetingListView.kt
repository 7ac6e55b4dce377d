/*
 * Screen contract for a list of pre-booked meetings: loading state, the list, empty state, one
 * meeting's details, and messages given as string resource ids.
 */
package app.cydalia.internal

import mvp.BaseView
import nb.features.assistant_common.model.prebooked.PreBookedMeetingDetails

interface MeetingListView: BaseView {
    fun showErrorMessage(msgResId: Int)
    fun showLoading()
    fun hideLoading()
    fun showMeetings(meetings: List<PreBookedMeetingDetails>)
    fun showMessage(msgResId: Int)
    fun showEmptyMessage(msgResId: Int)
    fun showEmptyState()
    fun showMeetingDetails(meeting: PreBookedMeetingDetails)
}
