package dispatch

import android.os.Handler

/**
 * A dispatcher that runs its work through an Android [handler] (what kotlinx-coroutines calls
 * HandlerContext). A delayed resume is posted to the handler, so cancelling it removes that runnable
 * from the handler again (consent/ui CallbackAction).
 */
interface DispatchHost {
    val handler: Handler
}
