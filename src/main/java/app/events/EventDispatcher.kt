package app.events

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Tells whoever watches the blocking dialogs that the one on screen was acknowledged, so the next
 * blocking state can be shown. One shared instance (Koin singleton) links dialogs and watchers.
 */
class EventDispatcher {

    private val events = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** One item per acknowledged blocking dialog. */
    val dismissals: SharedFlow<Unit> = events.asSharedFlow()

    /** Publishes one acknowledgement; never suspends (a missed one is dropped when none listens). */
    fun dispatchEvent() {
        events.tryEmit(Unit)
    }
}
