package tracking

import androidx.fragment.app.Fragment
import app.analytics2.CustomData
import app.ui.util.EventUtils.sendEventWithMessage

/** Tracks the screen event [eventPath] for this fragment. */
fun Fragment.sendEvent(eventPath: String) = sendEventWithMessage(eventPath)

/** Tracks the screen event [eventPath] for this fragment, with optional [customData]. */
fun Fragment.sendEventWithDefaults(eventPath: String, customData: CustomData? = null) =
    sendEventWithMessage(eventPath, customData)

/** Tracks that this fragment's screen, at [screenPath], was shown. */
fun Fragment.trackScreen(screenPath: String) = sendEventWithMessage(screenPath)
