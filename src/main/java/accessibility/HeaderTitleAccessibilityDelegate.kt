package accessibility

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import nb.features.profiletab.consent.view.ProfileAboutConsents

/**
 * Reads the title of a consents card out as its header description (see
 * [ProfileAboutConsents.getHeaderDescription]), like the accordion's delegate in app.ui2.
 */
class HeaderTitleAccessibilityDelegate(private val consents: ProfileAboutConsents) : View.AccessibilityDelegate() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.contentDescription = consents.getHeaderDescription()
    }
}
