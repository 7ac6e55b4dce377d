/*
 * Waits two seconds, then has the receiver send a view-focused accessibility event.
 */
package app.profiletab.consent

import android.view.accessibility.AccessibilityEvent
import com.cydalia.ncc.NccError
import kotlinx.coroutines.delay

suspend fun NccError.announceAfterDelay() {
    delay(2000L)
    sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
}
