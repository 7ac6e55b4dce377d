package app.whatsnew

import androidx.fragment.app.Fragment
import app.ui.util.EventUtils

/**
 * What's New picked in the profile tab of a variant that doesn't offer the relaunched pages
 * (`variant.enabled`, see DispatchLambda2): like the tab's other entries in such a variant, it
 * shows the not-supported dialog; no open event is tracked.
 */
fun openWhatsNew(fragment: Fragment) {
    EventUtils.showNotSupportedDialog(fragment)
}
