package app.navigation7

/**
 * Decides whether the user may open a destination now.
 */
interface NavigationPermissionChecker {

    /**
     * Completes when the destination [type] may be opened (for the product or card [primaryKey]
     * or the path [secondaryKey]); fails with the reason otherwise.
     */
    fun check(type: CallType, primaryKey: String?, secondaryKey: String?): F8.a_2
}
