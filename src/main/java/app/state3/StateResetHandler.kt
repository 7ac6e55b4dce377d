package app.state3

import app.common.bus.Subscribe
import app.common.cache.CachedValue
import app.events.AgreementSwitchedEvent
import app.events.LanguageChangedEvent
import app.events.LogoutEvent
import app.serialization.SavingsAccounts
import customer2.Customer

/**
 * Reset cache states
 */
class StateResetHandler {

    var firstState: CachedValue<SavingsAccounts>? = null
    var secondState: CachedValue<Customer>? = null

    @Subscribe
    fun onLogout(event: AgreementSwitchedEvent) {
        firstState = null
        secondState = null
    }

    @Subscribe
    fun onTimeout(event: LanguageChangedEvent) {
        firstState = null
    }

    @Subscribe
    fun onReset(event: LogoutEvent) {
        firstState = null
        secondState = null
    }
}
