package app.permissions

import F8.n_2
import permissions2.PermissionRules

/**
 * Gives the user's authorisation rules: what the signed-in user may see and do. The rules are
 * fetched once and then served from the cache until it is cleared.
 */
interface AuthorisationService {

    val permissions: n_2<PermissionRules>

    fun fetchRules(): n_2<PermissionRules> = permissions

    fun loadPermissions(): n_2<PermissionRules> = permissions

    fun fetchAuthorisation(): n_2<PermissionRules> = permissions
}
