package app.logging3

/**
 * What a permission-guarded collection step hands to its error block when a permission is
 * missing: the [Error] that [app.security.PermissionChecker.reportMissingPermissions] builds (code
 * "a105", the missing permissions as its message).
 */
typealias PermissionScope = Error
