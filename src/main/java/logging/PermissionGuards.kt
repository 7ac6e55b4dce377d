package logging

import app.security.PermissionChecker

/**
 * Runs [block] when READ_PHONE_STATE is granted and returns its result. A missing permission is
 * logged (not reported) and gives [defaultValue]; so does a failing read, whose throwable goes to
 * [errorBlock].
 */
fun <T> PermissionChecker.withPhoneStatePermission(
    defaultValue: T,
    block: () -> T,
    errorBlock: (Throwable) -> Unit
): T = withPermission("android.permission.READ_PHONE_STATE", defaultValue, block, errorBlock)

/** As [withPhoneStatePermission], for ACCESS_FINE_LOCATION. */
fun <T> PermissionChecker.withFineLocationPermission(
    defaultValue: T,
    block: () -> T,
    errorBlock: (Throwable) -> Unit
): T = withPermission("android.permission.ACCESS_FINE_LOCATION", defaultValue, block, errorBlock)

private fun <T> PermissionChecker.withPermission(
    permission: String,
    defaultValue: T,
    block: () -> T,
    errorBlock: (Throwable) -> Unit
): T {
    if (!isPermissionGranted(permission)) {
        reportMissingPermissions(listOf(permission), {}, false)
        return defaultValue
    }
    return try {
        block()
    } catch (e: Throwable) {
        errorBlock(e)
        defaultValue
    }
}
