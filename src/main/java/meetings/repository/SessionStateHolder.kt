/*
 * Caches a nullable list of pre-booked meeting details in a public mutable field; both subscribed
 * bus handlers reset it to null, so null means nothing is cached.
 */
package meetings.repository

import app.common.bus.Subscribe
import app.events.AgreementSwitchedEvent
import app.events.LogoutEvent
import app.prebooking.PreBookedMeetingDetails

/**
 * Holds cached items that are cleared on [AgreementSwitchedEvent] and [LogoutEvent].
 */
class SessionStateHolder {

    @JvmField
    var items: List<PreBookedMeetingDetails>? = null

    @Subscribe
    fun onAgreementSwitched(agreementSwitchedEvent: AgreementSwitchedEvent) {
        items = null
    }

    @Subscribe
    fun onLogout(logoutEvent: LogoutEvent) {
        items = null
    }
}
