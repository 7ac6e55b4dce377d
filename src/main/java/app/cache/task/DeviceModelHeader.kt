package app.cache.task

import android.os.Build

/**
 * Sends the device's model name, as the other device headers do, on every request.
 */
internal class DeviceModelHeader : HeaderInterceptor.Header {
    override val name: String get() = "x-Device-Model"
    override val value: String get() = Build.MODEL
}
