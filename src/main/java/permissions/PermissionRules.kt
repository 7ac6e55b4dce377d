/*
 * Decides payment read and write rights from the user's permissions, picking the rule by the
 * variant's country index.
 */
package permissions

import nb.common.config.AppVariant
import nb.common.config.FeatureFlag.DIRECT_DEBIT_PERMISSIONS
import permissions.UserAuthorisationPermissions.Permission.DIRECT_DEBIT_AUTHORISATIONS_READ
import permissions.UserAuthorisationPermissions.Permission.DIRECT_DEBIT_AUTHORISATIONS_WRITE
import permissions.UserAuthorisationPermissions.Permission.PAYMENTS_READ
import permissions.UserAuthorisationPermissions.Permission.PAYMENTS_WRITE

object PermissionRules {

    @JvmStatic
    fun canReadPayments(permissions: UserAuthorisationPermissions, variant: AppVariant): Boolean {
        // Only indexes 0, 2 and 3 are handled; any other index, 1 included, throws
        // IllegalArgumentException, so callers must pass supported variants only.
        return when (variant.countryIndex()) {
            0 -> permissions.hasPermission(PAYMENTS_READ)
            2 -> permissions.hasPermission(PAYMENTS_READ)
            // Index 3 checks direct debit authorisation permissions instead of payment
            // permissions, together with the DIRECT_DEBIT_PERMISSIONS flag.
            3 -> permissions.hasPermissionForFeature(DIRECT_DEBIT_AUTHORISATIONS_READ, DIRECT_DEBIT_PERMISSIONS)
            else -> throw IllegalArgumentException("Unsupported country")
        }
    }

    @JvmStatic
    fun canWritePayments(permissions: UserAuthorisationPermissions, variant: AppVariant): Boolean {
        return when (variant.countryIndex()) {
            // Writing differs from reading at index 0, where the DIRECT_DEBIT_PERMISSIONS flag is
            // also passed, while index 2 checks PAYMENTS_WRITE alone.
            0 -> permissions.hasPermissionForFeature(PAYMENTS_WRITE, DIRECT_DEBIT_PERMISSIONS)
            2 -> permissions.hasPermission(PAYMENTS_WRITE)
            3 -> permissions.hasPermissionForFeature(DIRECT_DEBIT_AUTHORISATIONS_WRITE, DIRECT_DEBIT_PERMISSIONS)
            else -> throw IllegalArgumentException("Unsupported country")
        }
    }

}
