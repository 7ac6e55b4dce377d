/*
 * Decides whether a user may use cross-border payments or read payments, choosing which
 * UserAuthorisationPermissions query to run from a feature flag or from the app variant.
 */
package app.analytics

import app.common.features.FeatureFlags
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import permissions.UserAuthorisationPermissions
import permissions.UserAuthorisationPermissions.PermissionType

object PaymentPermissions {
    @JvmStatic
    fun canUseCrossborderPayments(
        features: FeatureFlags,
        userAuthorisationPermissions: UserAuthorisationPermissions,
    ): Boolean =
        if (features.isEnabled(FeatureFlag.PAYMENTS_PERMISSION)) {
            userAuthorisationPermissions.hasFeaturePermission(PermissionType.PAYMENTS_CROSSBORDER, FeatureFlag.PAYMENTS_PERMISSION)
        } else {
            userAuthorisationPermissions.hasPermission(PermissionType.PAYMENTS_CROSSBORDER)
        }

    /**
     * Returns true is current user has the payment access for given app variant
     */
    fun hasPaymentsReadAccess(
        userPermissions: UserAuthorisationPermissions,
        variant: AppVariant,
    ): Boolean =
        if (variant.variantType() == 2 && !variant.isInternal) {
            // Taken only when variantType() returns 2 and the variant is not internal; either
            // plain permission then suffices, while the other branch uses hasAccess and flag-gates
            // own-transfer reads.
            userPermissions.hasPermission(PermissionType.PAYMENTS_READ) ||
                userPermissions.hasPermission(PermissionType.PAYMENTS_OWN_TRANSFERS_READ)
        } else {
            (
                userPermissions.hasAccess(PermissionType.PAYMENTS_READ) ||
                    userPermissions.hasFeaturePermission(
                        PermissionType.PAYMENTS_OWN_TRANSFERS_READ,
                        FeatureFlag.OWN_TRANSFER_PERMISSION,
                    )
            )
        }
}
