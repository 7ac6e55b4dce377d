/*
 * Backs FeatureFlags with the user's authorisation permissions: each check asks hasPermission for
 * one fixed permission, and no flag or remote config is consulted.
 */
package permissions

import app.feature.FeatureFlags
import permissions.UserAuthorisationPermissions.Permission.ACCOUNTS_WRITE
import permissions.UserAuthorisationPermissions.Permission.CATALOG_WRITE_SE
import permissions.UserAuthorisationPermissions.Permission.COMMUNICATIONS_CHATS_WRITE

class UserPermissionChecks(val permissions: UserAuthorisationPermissions) : FeatureFlags {
    override fun isEnabled(): Boolean = permissions.hasPermission(ACCOUNTS_WRITE)
    override fun isActive(): Boolean = permissions.hasPermission(COMMUNICATIONS_CHATS_WRITE)
    override fun isAvailable(): Boolean = permissions.hasPermission(CATALOG_WRITE_SE)
}
