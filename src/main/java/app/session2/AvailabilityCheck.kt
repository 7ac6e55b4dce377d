package app.session2

import android.content.Context
import android.os.Build
import java.io.File
import java.util.concurrent.Callable

/**
 * Checks once whether the device is rooted (reported as "jailbroken"): a build signed with test
 * keys, an `su` binary on one of the usual paths, or an installed root manager app.
 */
class AvailabilityCheck(context: Context) : Callable<Boolean> {

    private val appContext: Context = context.applicationContext ?: context

    override fun call(): Boolean =
        Build.TAGS?.contains("test-keys") == true ||
            SU_PATHS.any { File(it).exists() } ||
            ROOT_PACKAGES.any { isInstalled(it) }

    private fun isInstalled(packageName: String): Boolean =
        try {
            appContext.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: Exception) {
            false
        }

    private companion object {
        val SU_PATHS = listOf(
            "/system/bin/su",
            "/system/xbin/su",
            "/sbin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/data/local/su",
            "/data/local/bin/su",
            "/data/local/xbin/su",
            "/su/bin/su",
        )
        val ROOT_PACKAGES = listOf(
            "com.topjohnwu.magisk",
            "eu.chainfire.supersu",
            "com.koushikdutta.superuser",
            "com.noshufou.android.su",
        )
    }
}
