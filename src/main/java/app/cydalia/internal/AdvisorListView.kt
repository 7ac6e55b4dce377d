/*
 * Screen contract for a list of pre-booked meeting advisors, or an empty state.
 */
package app.cydalia.internal

import mvp.BaseView
import app.prebooking.PreBookedMeetingAdvisor

interface AdvisorListView: BaseView {
    fun showAdvisors(advisors: List<PreBookedMeetingAdvisor>)
    fun showEmptyState()
}
