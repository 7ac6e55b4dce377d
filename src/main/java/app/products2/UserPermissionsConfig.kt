/*
 * Bundles the user's authorisation permissions with the app variant.
 */
package app.products2

import nb.common.config.AppVariant
import permissions.UserAuthorisationPermissions

class UserPermissionsConfig(
    val userAuthorisationPermissions: UserAuthorisationPermissions, val variant: AppVariant
)
