package app.navigation4

import android.content.Context
import app.events2.EventAwaiter
import app.events2.EventAwaiterCancellation
import app.events.OptionalFlagEvent
import app.navigation6.ActivityNavigator
import app.navigation6.AppRoute
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

class RefreshAfterSuspend internal constructor(private val owner: NavigationRouter, private val context: Context) {
    /**
     * Opens the refresh screen, then suspends and returns the flag event the awaiter resumes with.
     */
    suspend operator fun invoke(scope: CoroutineScope): OptionalFlagEvent {
        ActivityNavigator.instance.startMainFragmentActivity(context, AppRoute.REFRESH_CYTEZO_FRAGMENT, clearTop = true)
        val bus = owner.rxBus
        val awaiter = EventAwaiter(bus)
        // Suspends until the awaiter registered on the bus resumes the continuation.
        return suspendCancellableCoroutine<OptionalFlagEvent> { cont ->
            bus.register(awaiter)
            // Set inside the same block that registers the awaiter on the bus.
            awaiter.continuation = cont
            // Cancelling the caller's coroutine runs EventAwaiterCancellation with this awaiter.
            cont.invokeOnCancellation(EventAwaiterCancellation(awaiter))
        }
    }
}
