package app.logging3

import app.security.PermissionChecker

private const val FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION"

/**
 * Runs [block] when the fine-location permission is granted and returns its result; otherwise
 * hands the missing-permission error to [errorBlock] and returns [default].
 */
fun <T> checkOrRunWithDefault(
    checker: PermissionChecker,
    default: T,
    block: () -> T,
    errorBlock: (Error) -> Any?
): T {
    if (checker.isPermissionGranted(FINE_LOCATION)) {
        return block()
    }
    checker.reportMissingPermissions(listOf(FINE_LOCATION), { error -> errorBlock(error) }, false)
    return default
}

/** [checkOrRunWithDefault] for a [block] that gives no result. */
fun checkOrRun(checker: PermissionChecker, block: () -> Unit, errorBlock: (Error) -> Any?) {
    checkOrRunWithDefault(checker, Unit, block, errorBlock)
}
