package app.ui.util

import androidx.fragment.app.Fragment

/** Goes back in [fragment]'s activity; see EventUtils.navigateBack. */
fun navigateBack(fragment: Fragment) = EventUtils.navigateBack(fragment)

/** Tells the user that the action is not available in demo mode. */
fun navigateNotSupported(fragment: Fragment) = EventUtils.showNotSupportedDialog(fragment)

/** Tells the user that the action is not available in demo mode. */
object DemoModeUtils {

    @JvmStatic
    fun showNotAvailable(fragment: Fragment) = EventUtils.showNotSupportedDialog(fragment)
}
