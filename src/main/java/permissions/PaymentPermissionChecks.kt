package permissions

import nb.common.config.AppVariant

/** Whether the user may read payments on [variant] (see [PermissionRules.canReadPayments]). */
fun canReadPayments(permissions: UserAuthorisationPermissions, variant: AppVariant): Boolean =
    PermissionRules.canReadPayments(permissions, variant)

/** Whether the user may write payments on [variant] (see [PermissionRules.canWritePayments]). */
fun canWritePayments(permissions: UserAuthorisationPermissions, variant: AppVariant): Boolean =
    PermissionRules.canWritePayments(permissions, variant)

@JvmName("canReadPaymentsOn")
fun UserAuthorisationPermissions.canReadPayments(variant: AppVariant): Boolean =
    PermissionRules.canReadPayments(this, variant)
