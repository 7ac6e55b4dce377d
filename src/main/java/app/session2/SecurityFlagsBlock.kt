package app.session2

import android.content.Context

/**
 * The device's security flags for the session, read once per app run: whether the device is
 * rooted (reported to analytics as "jailbroken"), from [AvailabilityGate]'s shared check.
 */
class SecurityFlagsBlock(context: Context) {

    private val appContext: Context = context.applicationContext ?: context

    /** Whether the device is rooted; the first call waits for the check, later calls reuse it. */
    val isDeviceRooted: Boolean by lazy { AvailabilityGate.isEnabled(appContext) }
}
