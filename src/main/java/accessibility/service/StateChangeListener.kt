package accessibility.service

import android.view.accessibility.AccessibilityManager
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch
import security.AccessibilityServiceInfoContainer

/**
 * Sends the services again after each accessibility state change, half a second later (see
 * [AccessibilityStateCollector.DelayedUpdate]), so the lists have settled.
 */
internal class StateChangeListener(
    private val flowCollector: ProducerScope<AccessibilityServiceInfoContainer>,
    private val holder: AccessibilityHolder,
    private val accessibilityManager: AccessibilityManager,
) : AccessibilityManager.AccessibilityStateChangeListener {

    override fun onAccessibilityStateChanged(enabled: Boolean) {
        flowCollector.launch {
            AccessibilityStateCollector.DelayedUpdate(flowCollector, holder, accessibilityManager).run()
        }
    }
}
