package pushtracking

import app.analytics2.CustomData

/** Analytics data sent when the push notification settings are opened. */
object PushSettingsTracking {

    /** The screen the push notification settings were opened from: the settings menu. */
    fun properties(): CustomData =
        CustomData().apply { put("source", "settings") }
}
