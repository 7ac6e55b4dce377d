/*
 * Holds the one overview request shared through InsuranceServiceImpl and clears it on logout,
 * language change or agreement switch, so the next non-invalidating createResult starts a fresh
 * request.
 */
package app.flow4

import app.common.bus.Subscribe
import app.events.AgreementSwitchedEvent
import app.events.LanguageChangedEvent
import app.events.LogoutEvent
import app.serialization4.Insurances
import d9.f_2

class InsuranceCache {

    var overviewRequest: f_2<Insurances>? = null

    @Subscribe
    fun onSessionReset(event: LogoutEvent) {
        overviewRequest = null
    }

    @Subscribe
    fun onLocaleChanged(event: LanguageChangedEvent) {
        overviewRequest = null
    }

    @Subscribe
    fun onAccountChanged(event: AgreementSwitchedEvent) {
        overviewRequest = null
    }

}
