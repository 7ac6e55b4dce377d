/*
 * Keeps the tracker's user data in step with session events from the bus. Login and agreement
 * switch both request fresh analytic codes and pass a ResultHandler and an ErrorConsumer to the
 * returned call; the ResultHandler reads the variant back from this listener. Switch and logout
 * clear the tracker's user data.
 */
package app.analytics3

import app.analytics2.TealiumTracker
import app.callbacks.ErrorConsumer
import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.common.features.ServiceType
import app.events.AgreementSwitchedEvent
import app.events.LoginEvent
import app.events.LogoutEvent
import nb.common.config.AppVariant

class AnalyticsEventListener(
    val variant: AppVariant,
    rxBus: RxBus,
    val eventCollector: TealiumTracker,
    val usersApi: AnalyticCodesApi
) {

    init {
        // Registering here subscribes the listener as soon as it is constructed.
        rxBus.register(this)
    }

    @Subscribe
    fun onLogin(loginEvent: LoginEvent) {
        usersApi.fetchAnalyticCodes(ServiceType.pathPrefix(ServiceType.USERS))
            .l(ResultHandler(this), ErrorConsumer(2, this))
    }

    @Subscribe
    fun onAgreementSwitched(agreementSwitchedEvent: AgreementSwitchedEvent) {
        // Clearing before the new request drops the previous agreement's user data from the
        // tracker.
        eventCollector.clearUserData()
        usersApi.fetchAnalyticCodes(ServiceType.pathPrefix(ServiceType.USERS))
            .l(ResultHandler(this), ErrorConsumer(2, this))
    }

    @Subscribe
    fun onLogout(logoutEvent: LogoutEvent) {
        eventCollector.clearUserData()
    }
}
