package app.ui.util

import androidx.fragment.app.Fragment
import app.analytics2.CustomData
import app.ui.util.EventUtils.sendEventWithMessage

/** Tracks the screen event [eventPath] for this fragment, with optional [customData]. */
fun Fragment.sendEventWithDefaults(eventPath: String, customData: CustomData? = null) =
    sendEventWithMessage(eventPath, customData)

/** Tracks the screen event [eventPath] for [fragment]. */
fun sendEventWithDefaults(fragment: Fragment, eventPath: String) =
    fragment.sendEventWithMessage(eventPath)
