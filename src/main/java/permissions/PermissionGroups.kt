package permissions

/** The device-data collectors' permission groups, kept in app.permission. */
typealias PermissionGroups = app.permission.PermissionGroups
