package ui.controls

import A2.a_2
import B2.l_2
import android.content.Context
import android.view.View
import faq.model.common.uitoolkit.R

/**
 * An AccessibilityDelegate that could be set to Buttons, clickable layouts.
 *
 * @property context The context of the View that is going to use this delegate, so it can load translatable resources
 */
class ButtonAccessibilityDelegate(private val context: Context) : a_2() {
    override fun d(host: View, info: l_2) {
        a_5.onInitializeAccessibilityNodeInfo(host, info.a)
        // Both calls get the same translated string, loaded from the stored context on every call.
        info.q(context.getString(R.string.Accessibility_Button))
        info.l(context.getString(R.string.Accessibility_Button))
    }
}
