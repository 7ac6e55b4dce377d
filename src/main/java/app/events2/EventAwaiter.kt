package app.events2

import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.events.OptionalFlagEvent
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Delivers one event only, then unregisters, so later events never reach it.
 */
class EventAwaiter(val rxBus: RxBus) {

    // Set by the caller that suspends until the next event arrives
    var continuation: CancellableContinuation<OptionalFlagEvent>? = null

    @Subscribe
    fun onEvent(event: OptionalFlagEvent) {
        // If no continuation is set yet, this event is dropped.
        continuation?.resume(event)
        // Cleared before unregistering so a second event cannot resume the same continuation
        // twice, which would throw.
        continuation = null
        rxBus.unregister(this)
    }

}
