package app.support

import app.prebooking.AdvisorResponse
import app.prebooking.PreBookedMeetingAdvisor

/**
 * The personal advisers list's load steps, chosen by [kind]; [target] is the list's
 * MeetingListPresenter. Kind 0 maps the advisers response to its advisers; kind 1 hands the
 * advisers to the view, or shows its empty state when there are none.
 */
class AdvisorsLoader(val kind: Int, val target: Any?) : I8.g_2<Any?, Any?>, I8.e_2<Any?> {

    override fun apply_2(t: Any?): Any? = when (kind) {
        0 -> (t as AdvisorResponse).advisors
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }

    override fun accept(t: Any?) {
        when (kind) {
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val advisors = t as List<PreBookedMeetingAdvisor>
                val view = (target as MeetingListPresenter).view()
                if (advisors.isEmpty()) view.showEmptyState() else view.showAdvisors(advisors)
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
