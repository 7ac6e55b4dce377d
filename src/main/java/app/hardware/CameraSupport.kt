package app.hardware

import android.content.Context
import android.content.pm.PackageManager

/** Tells whether the device has a camera to take pictures with. */
object CameraSupport {

    /** True when the device has any camera, front or back. */
    @JvmStatic
    fun isAvailable(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
}
