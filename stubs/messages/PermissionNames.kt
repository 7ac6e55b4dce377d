package messages

import app.permission.PermissionGroups

/**
 * Stand-in for the device-data SDK's table of the names its server knows the collectors'
 * permissions by (the table is not in the tree): each permission of [PermissionGroups.permissions]
 * is named by its Android constant, the part after "android.permission.".
 */
val permissionNames: Map<String, String> =
    PermissionGroups.permissions.associateWith { it.substringAfterLast('.') }
