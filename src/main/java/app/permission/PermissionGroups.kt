package app.permission

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.bridge2.DeviceContext

/**
 * The runtime permissions the device-data collectors work under, and the check whether the app
 * holds one of them.
 */
object PermissionGroups {

    /** Every permission a collector asks for before it reads its data. */
    @JvmField
    val permissions: List<String> = listOf(
        "android.permission.INTERNET",
        "android.permission.ACCESS_NETWORK_STATE",
        "android.permission.ACCESS_COARSE_LOCATION",
        "android.permission.ACCESS_FINE_LOCATION",
        "android.permission.READ_PHONE_STATE",
        "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.BLUETOOTH",
        "android.permission.BLUETOOTH_CONNECT",
    )

    /** True when the app holds [permission] in the context of [deviceContext]. */
    @JvmStatic
    fun isGranted(deviceContext: DeviceContext, permission: String): Boolean =
        ContextCompat.checkSelfPermission(deviceContext.context, permission) == PackageManager.PERMISSION_GRANTED

    /** The same check as [isGranted], as some callers name it. */
    @JvmStatic
    fun isPermissionGranted(deviceContext: DeviceContext, permission: String): Boolean =
        isGranted(deviceContext, permission)
}
