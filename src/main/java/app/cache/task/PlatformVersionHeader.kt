/*
 * Sends the device's Android release string as x-Platform-Version.
 */
package app.cache.task

import android.os.Build

class PlatformVersionHeader : HeaderInterceptor.Header {
    override val name: String       get() = "x-Platform-Version"
    override val value: String       get() = Build.VERSION.RELEASE
}
