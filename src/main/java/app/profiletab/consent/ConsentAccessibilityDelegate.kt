/*
 * Builds the accessibility node for a consents accordion. Its description comes from
 * ProfileAboutConsents, and its click action is labelled open or close from that object's collapse
 * flag. Both are read again each time the node info is built.
 */
package app.profiletab.consent

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import com.cydalia.ncc.R
import nb.features.profiletab.consent.view.ProfileAboutConsents

class ConsentAccessibilityDelegate(private val consents: ProfileAboutConsents) : View.AccessibilityDelegate() {

    override fun onInitializeAccessibilityNodeInfo(v: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(v, info)

        info.contentDescription = consents.getAccordionDescription()

        val action = AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, getActionTitle())
        info.addAction(action)
    }

    /**
     * A true collapse flag gives the open label; false gives the close label.
     */
    private fun getActionTitle() = if (consents.collapse) {
        consents.context.getString(R.string.ncc_open_accordion)
    } else {
        consents.context.getString(R.string.ncc_close_accordion)
    }
}
