package app.bridge2

import android.app.ActivityManager
import android.content.Context
import android.telephony.TelephonyManager

/**
 * The Android context of the device-data collectors and the system services they read, looked up
 * from it when first asked for.
 */
class DeviceContext(val context: Context) {

    /** The application's context, for work that outlives any one screen. */
    val appContext: Context
        get() = context.applicationContext ?: context

    /** The same as [appContext], as some callers name it. */
    val applicationContext: Context
        get() = appContext

    val telephonyManager: TelephonyManager by lazy(LazyThreadSafetyMode.PUBLICATION) {
        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    }

    val activityManager: ActivityManager by lazy(LazyThreadSafetyMode.PUBLICATION) {
        context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    }

    /** The same as [telephonyManager]. */
    fun telephonyManager(): TelephonyManager = telephonyManager
}
