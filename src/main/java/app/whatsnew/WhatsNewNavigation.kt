package app.whatsnew

import androidx.fragment.app.Fragment
import app.ui.util.EventUtils

/**
 * What's New picked in the profile tab of the demo app, which doesn't offer the relaunched pages
 * (`variant.enabled`, see DispatchLambda2): like the tab's other entries in the demo, it
 * shows the not-supported dialog; no open event is tracked.
 */
fun openWhatsNew(fragment: Fragment) {
    EventUtils.showNotSupportedDialog(fragment)
}
