package accessibility

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

/** Moves the accessibility (screen reader) focus. */
object AccessibilityFocus {

    /** Gives [view] the accessibility focus, so a screen reader announces it. */
    @JvmStatic
    fun request(view: View) {
        view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
    }
}
