package nb.features.customerinformation.view

import android.view.accessibility.AccessibilityEvent
import kotlinx.coroutines.delay

class SendAccessibilityEventDelayed(private val fragment: EditContactInfoFragment) {
    suspend fun run() {
        // moves accessibility focus to the save button after a short pause
        delay(1000L)
        fragment.binding.saveButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }
}
