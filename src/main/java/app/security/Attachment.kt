package app.security

/**
 * The location permissions of the data-collection SDK. A [PermissionChecker] built with location
 * included treats each of these as not granted.
 */
object Attachment {
    /** Coarse and fine location, the pair the SDK requests together. */
    @JvmField
    val locationPermissions: List<String> = listOf(
        "android.permission.ACCESS_COARSE_LOCATION",
        "android.permission.ACCESS_FINE_LOCATION",
    )
}
