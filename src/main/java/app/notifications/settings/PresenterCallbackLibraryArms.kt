// The kind-12 constructor of app.notifications.settings.PresenterCallback, merged in by R8 from the ThreatMark device
// SDK (its device-id preferences, "com.threatmark.mobile.android.DEVICE_ID_PREFERENCES"), moved out verbatim because it
// compiles only inside that library. No app code builds a PresenterCallback from a DeviceContext.
package app.notifications.settings

import app.bridge2.DeviceContext
import app.device.DevicePreferences

class PresenterCallbackLibraryArms(val kind: Int, val target: Any?) {

    constructor(contextRepository: DeviceContext) : this(
        12,
        DevicePreferences(contextRepository, "com.threatmark.mobile.android.DEVICE_ID_PREFERENCES")
    )
}
