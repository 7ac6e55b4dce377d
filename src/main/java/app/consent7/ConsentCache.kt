/*
 * Holds fetched consent items by category and evicts them on bus events: a consent update drops
 * just its category, and the other events empty the map.
 */
package app.consent7

import app.common.bus.Subscribe
import app.events.AgreementSwitchedEvent
import app.events.ConsentUpdateEvent
import app.events.LanguageChangedEvent
import app.events.LogoutEvent
import caching.CachedValue
import consent3.ConsentItem

class ConsentCache {

    /**
     * Null until assigned from outside; while it is null, every handler here does nothing.
     */
    var entries: LinkedHashMap<String, CachedValue<ConsentItem>>? = null

    @Subscribe
    fun onAgreementSwitched(agreementSwitchedEvent: AgreementSwitchedEvent) {
        entries?.clear()
    }

    @Subscribe
    fun onConsentChanged(consentChangedEvent: ConsentUpdateEvent) {
        entries?.remove(consentChangedEvent.consentCategory)
    }

    @Subscribe
    fun onTermsReset(event: LanguageChangedEvent) {
        entries?.clear()
    }

    @Subscribe
    fun onLogout(logoutEvent: LogoutEvent) {
        entries?.clear()
    }
}
