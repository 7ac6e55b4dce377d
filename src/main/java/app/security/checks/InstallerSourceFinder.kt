package app.security.checks

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build

/**
 * Searches for the first installed accessibility service that originates from an untrusted source.
 * If all services are trusted or the input list is empty, returns null.
 *
 * @param packageManager The [PackageManager] used to fetch installation sources.
 * @param accessibilityServices List of available accessibility services to check.
 * @param trustedSources List of trusted installer package names.
 * @return The first untrusted [AccessibilityServiceInfo] or null if all are trusted or list is empty.
 */
internal object InstallerSourceFinder {
fun findTrustedAccessibilityService(
    packageManager: PackageManager,
    accessibilityServices: List<AccessibilityServiceInfo>,
    trustedSources: List<String>
): AccessibilityServiceInfo? {
    // If no services provided, return null immediately
    if (accessibilityServices.isEmpty()) return null

    // Returns the first service that fails the check, in list order, and stops looking there. A
    // system app always passes. Any other app passes only when its installer name is non-null,
    // non-empty and in trustedSources.
    return accessibilityServices.firstNotNullOfOrNull { accessibilityService ->
        val serviceInfo = accessibilityService.resolveInfo.serviceInfo
        // A failed lookup, such as a package that is no longer installed, skips that service
        // instead of ending the search.
        runCatching {
            val packageName = serviceInfo.packageName
            // getInstallSourceInfo exists from API 30 (R). Older versions fall back to the
            // deprecated getInstallerPackageName.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                packageManager.getInstallSourceInfo(packageName).installingPackageName
            else
                @Suppress("DEPRECATION") packageManager.getInstallerPackageName(packageName)
        }.fold(
            onSuccess = { value ->
                val isTrusted = (serviceInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0 ||
                        (value != null && value.isNotEmpty() && trustedSources.contains(value))
                if (!isTrusted) accessibilityService else null
            },
            onFailure = { null }
        )
    }
}
}
