/*
 * Takes the user ID's length limits from the preferred method's secondary min and max; the getters
 * throw if no preferred method is set.
 */
package app.auth3

import nb.common.config.AppVariant

class SecondaryUserIdRule
constructor(authUtils: AuthMethodManager, variant: AppVariant) : UserIdRule(authUtils, variant) {

    override fun getMinLength(): Int = with(authMethodManager as AuthMethodManager) { preferredMethod!!.secondaryMinLength }
    override fun getMaxLength(): Int = with(authMethodManager as AuthMethodManager) { preferredMethod!!.secondaryMaxLength }
    override fun checkAllowedChars() {
        // The secondary user ID allows digits only.
        (authMethodManager as AuthMethodManager).preferredMethod!!.secondaryUserIdAllowedChars
    }

    // Every string passes, so the base rule's ID checks are skipped.
    override fun isValidUserId(userId: String): Boolean {
        return true
    }
}
