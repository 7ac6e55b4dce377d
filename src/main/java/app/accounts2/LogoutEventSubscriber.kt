/*
 * On a logout event, this stops listening on the bus and drops the shared consumer and its state,
 * so the next agreement lookup fetches again.
 */
package app.accounts2

import I8.e_2
import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.events.LogoutEvent
import app.handlers.MultiStepConsumer

class LogoutEventSubscriber(private val rxBus: RxBus) : e_2<LogoutEvent> {

    @Subscribe
    override fun accept(logoutEvent: LogoutEvent) {
        rxBus.unregister(this)
        MultiStepConsumer.instance?.state = null
        MultiStepConsumer.instance = null
    }
}
