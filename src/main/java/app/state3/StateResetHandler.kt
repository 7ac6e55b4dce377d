/*
 * Holds three cached state handles and clears them when bus events arrive. AgreementSwitchedEvent
 * and LogoutEvent null all three handles, while LanguageChangedEvent clears only firstState.
 */
package app.state3

import app.common.bus.Subscribe
import d9.f_2
import io.reactivex.rxjava3.subjects.SingleSubject
import app.events.AgreementSwitchedEvent
import app.events.LanguageChangedEvent
import app.events.LogoutEvent
import app.serialization.SavingsAccounts
import customer2.Customer

/**
 * Reset cache states
 */
class StateResetHandler {

    /**
     * All three fields are nullable and are reset to null by the subscribed events, so any reader
     * must handle null.
     */
    var firstState: SingleSubject<SavingsAccounts>? = null
    var secondState: f_2<Customer>? = null
    var customerState: SingleSubject<Customer>? = null

    @Subscribe
    fun onLogout(event: AgreementSwitchedEvent) {
        firstState = null
        secondState = null
        customerState = null
    }

    @Subscribe
    fun onTimeout(event: LanguageChangedEvent) {
        firstState = null
    }

    @Subscribe
    fun onReset(event: LogoutEvent) {
        firstState = null
        secondState = null
        customerState = null
    }
}
