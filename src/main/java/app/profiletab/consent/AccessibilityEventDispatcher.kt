package app.profiletab.consent

import android.view.View
import android.view.accessibility.AccessibilityEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * Coroutine block that moves accessibility focus to [target] after a short pause, so a screen
 * reader announces the error or empty state that was just shown. [completion] is the slot the
 * compiled suspend lambda carried; it is not used.
 *
 * Inferred from the callers (ProfileConsentSelectionFragment's error views) and the same pattern
 * in SendAccessibilityEventDelayed: a 1 s pause, then TYPE_VIEW_FOCUSED.
 */
class AccessibilityEventDispatcher(
    private val target: View,
    @Suppress("unused") private val completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Cancellable: if the view's lifecycle ends during the wait, no event is sent.
        delay(1000L)
        target.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }
}
