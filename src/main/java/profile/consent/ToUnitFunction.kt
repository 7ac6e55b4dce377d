package profile.consent

import permissions2.PermissionRules

/**
 * Discards the result and returns [N8.h_2.a].
 */
internal object ToUnitFunction : I8.g_2<PermissionRules, N8.h_2> {

    /**
     * The permission rules are ignored; every call returns the same value.
     */
    override fun apply_2(it: PermissionRules): N8.h_2 {
        return N8.h_2.a
    }
}
