package util

import app.security.PermissionChecker

/**
 * Runs [block] when ACCESS_NETWORK_STATE is granted and returns its result; otherwise reports the
 * missing permission (ignoring the error) and returns [defaultValue].
 */
fun <T> PermissionChecker.withNetworkStatePermission(defaultValue: T, block: () -> T): T {
    val permission = "android.permission.ACCESS_NETWORK_STATE"
    if (isPermissionGranted(permission)) {
        return block()
    }
    reportMissingPermissions(listOf(permission), {}, true)
    return defaultValue
}
