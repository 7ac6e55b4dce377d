/*
 * Builds the User-Agent from the package name, a fixed version string and the device build fields;
 * the string is rebuilt each time it is read.
 */
package app.cache.task

import android.content.Context
import android.os.Build
import nb.common.config.AppVariant

/**
 * App user agent in the form: package/version (manufacturer model; Android release)
 */
internal class UserAgentHeader(private val context: Context, private val variant: AppVariant) : HeaderInterceptor.Header {
    override val name: String?    get() = "User-Agent"
    override val value: String?    get() {
        val packageName = context.packageName
        val version = "4.25.1.4003251"
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        val androidVersion = Build.VERSION.RELEASE
        // For example, it gives "pkg/4.25.1.4003251 (Maker Model1; Android 14)". The manufacturer
        // and model are separated only by a space.
        return "$packageName/$version ($manufacturer $model; Android $androidVersion)"
    }

}
