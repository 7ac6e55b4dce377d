/*
 * Decides whether a quick action may be offered, given the app variant and the user's
 * authorisation permissions. The single method is stateless and answers from a when over the
 * action type. Depending on the type, the answer comes from the brand id, from one or two
 * permission checks, or from a permission tied to a feature flag. Any type not listed is allowed.
 */
package app.di6

import app.quickactions.QuickActionType
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import permissions.UserAuthorisationPermissions

object QuickActionPermissions {
    fun isQuickActionAllowed(
        quickActionType: QuickActionType,
        variant: AppVariant,
        userAuthorisationPermissions: UserAuthorisationPermissions
    ): Boolean {
        return when (quickActionType) {
            QuickActionType.PAYMENT,
            QuickActionType.SCANNER,
            QuickActionType.EMBEDDED_SCANNER -> {
                // Only brand 2 gates payments and scanning; there a demo build always passes and
                // other builds need PAYMENTS_WRITE, while every other brand allows all three.
                when(variant.brandId) {
                    2 -> {
                        if (variant.isDemo) true
                        else userAuthorisationPermissions.hasPermission(UserAuthorisationPermissions.PermissionType.PAYMENTS_WRITE)
                    }
                    else -> true
                }
            }
            QuickActionType.SWISH -> {
                // Either the read or the write Swish permission is enough.
                userAuthorisationPermissions.hasPermission(UserAuthorisationPermissions.PermissionType.SWISH_READ) ||
                        userAuthorisationPermissions.hasPermission(UserAuthorisationPermissions.PermissionType.SWISH_WRITE)
            }
            QuickActionType.GENERATE_NOVA -> userAuthorisationPermissions.hasPermission(UserAuthorisationPermissions.PermissionType.COMMUNICATIONS_CHATS_WRITE)
            QuickActionType.INTERNATIONAL_PAYMENT -> userAuthorisationPermissions.hasPermission(UserAuthorisationPermissions.PermissionType.PAYMENTS_CROSSBORDER)
            // These use hasPermissionFor with a feature flag instead of hasPermission; the effect
            // of the flag rests with UserAuthorisationPermissions.
            QuickActionType.SIIRTO,
            QuickActionType.MOBILE_PAY -> userAuthorisationPermissions.hasPermissionFor(UserAuthorisationPermissions.PermissionType.PAYMENTS_WRITE, FeatureFlag.PAYMENTS_PERMISSION)
            QuickActionType.OWN_TRANSFER -> userAuthorisationPermissions.hasPermissionFor(UserAuthorisationPermissions.PermissionType.PAYMENTS_OWN_TRANSFERS_WRITE, FeatureFlag.OWN_TRANSFER_PERMISSION)
            QuickActionType.MESSAGES -> {
                // Brand 1 always allows messages and brand 0 needs the messages read permission;
                // any other brand id returns false.
                when(variant.brandId) {
                    1 -> true
                    0 -> userAuthorisationPermissions.hasPermission(UserAuthorisationPermissions.PermissionType.COMMUNICATIONS_MESSAGES_READ)
                    else -> false
                }
            }
            QuickActionType.MONTHLY_SAVINGS -> {
                when (variant.brandId) {
                    // Only brand ids 0, 1 and 3 get monthly savings.
                    0, 1, 3 -> true
                    else -> false
                }
            }
            else -> true
        }
    }
}
