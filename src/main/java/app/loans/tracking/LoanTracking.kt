package app.loans.tracking

import app.analytics2.Analytics
import app.analytics2.CustomData

/**
 * Analytics events of the loans screens: each goes out as a custom event under "/loans/<event>".
 */
object LoanTracking {

    @JvmStatic
    fun sendEvent(event: String, customData: CustomData) {
        Analytics.tracker.sendCustomEvent("/loans/$event", customData)
    }
}
