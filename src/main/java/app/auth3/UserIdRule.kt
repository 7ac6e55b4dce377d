package app.auth3

import checks.NumberChecks
import nb.common.config.AppVariant
import validation3.IdNumberValidators

/**
 * Rules for the user ID text input.
 */
open class UserIdRule {

    /**
     * Holds the AuthMethodManager; each method casts to it. (The library part that held a source
     * here is in UserIdRuleLibraryArms.)
     */
    val authMethodManager: Any
    val productConf: Any

    constructor(authUtils: AuthMethodManager, variant: AppVariant) {
        authMethodManager = authUtils
        productConf = variant
    }

    open fun checkAllowedChars() {
        // The user ID allows digits only.
        (authMethodManager as AuthMethodManager).preferredMethod!!.userIdAllowedChars
    }

    open fun getMinLength(): Int = (authMethodManager as AuthMethodManager).preferredMethod!!.minLength

    open fun getMaxLength(): Int = (authMethodManager as AuthMethodManager).preferredMethod!!.maxLength

    /**
     * Checks if given string is valid user ID.
     * @param [userId] String to check.
     * @return True if valid user ID, false otherwise.
     */
    open fun isValidUserId(userId: String): Boolean {
        val preferredMethod = (authMethodManager as AuthMethodManager).preferredMethod!!
        // Shorter input always passes; the checks run only once the length reaches the maximum.
        if (userId.length >= preferredMethod.maxLength) {
            // Ordinals 1 and 6 use the ID number check; ordinal 5 checks the number after its
            // first two characters.
            when (preferredMethod.ordinal) {
                1, 6 -> return IdNumberValidators.isValidIdNumber(userId)
                5 -> return NumberChecks.isValidNumber(userId.substring(2))
            }
        }
        return true
    }
}
