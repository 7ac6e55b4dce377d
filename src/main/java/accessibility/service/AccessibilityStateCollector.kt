/*
 * Streams the device's accessibility service state into a producer channel. collect sends one
 * snapshot from holder.queryServices right away, registers a StateChangeListener on the system
 * AccessibilityManager, and then suspends in awaitClose until the channel closes, when it
 * unregisters that listener. DelayedUpdate sends one more snapshot 500 ms after run is called.
 */
package accessibility.service

import android.content.Context
import android.view.accessibility.AccessibilityManager
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import security.AccessibilityServiceInfoContainer

internal class AccessibilityStateCollector(
    private val holder: AccessibilityHolder,
) {

    suspend fun collect(flowCollector: ProducerScope<AccessibilityServiceInfoContainer>) {
        val accessibilityManager = holder.context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        val listener = StateChangeListener(flowCollector, holder, accessibilityManager)

        // The first snapshot is sent before the listener is registered, so the collector has a
        // value even if the state never changes.
        flowCollector.trySend(holder.queryServices(accessibilityManager))

        accessibilityManager.addAccessibilityStateChangeListener(listener)

        flowCollector.awaitClose {
            accessibilityManager.removeAccessibilityStateChangeListener(listener)
        }
    }

    class DelayedUpdate(
        private val flowCollector: ProducerScope<AccessibilityServiceInfoContainer>,
        private val holder: AccessibilityHolder,
        private val accessibilityManager: AccessibilityManager,
    ) {
        suspend fun run() {
            delay(500)
            flowCollector.trySend(holder.queryServices(accessibilityManager))
        }
    }
}
