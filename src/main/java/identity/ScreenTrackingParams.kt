@file:JvmName("ScreenTrackingParams")

package identity

import androidx.fragment.app.Fragment
import app.analytics2.CustomData
import app.ui.util.EventUtils.sendEventWithMessage

/** Tracks the screen [screenPath] as shown by [fragment], with the parameters in [params]. */
fun trackScreen(fragment: Fragment, screenPath: String, params: CustomData) =
    fragment.sendEventWithMessage(screenPath, params)
