/*
 * Pulls the advisors list out of an AdvisorResponse; used as the map step after fetching advisors.
 */
package app.advisors.ui

import app.prebooking.AdvisorResponse
import app.prebooking.PreBookedMeetingAdvisor
import io.reactivex.rxjava3.functions.Function

object AdvisorUnwrapper : Function<AdvisorResponse, List<PreBookedMeetingAdvisor>> {
    override fun apply(it: AdvisorResponse): List<PreBookedMeetingAdvisor> {
        return it.advisors
    }

}
