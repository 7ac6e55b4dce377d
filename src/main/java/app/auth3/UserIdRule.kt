package app.auth3

import checks.NumberChecks
import nb.common.config.AppVariant
import trace.TraceAction
import trace.TraceFunction
import trace.TraceOptions
import trace.TraceResult
import trace.TraceSession
import trace.TraceSource
import validation3.IdNumberValidators

/**
 * Rules for the user ID text input.
 */
open class UserIdRule : TraceFunction<TraceSession?, TraceResult?> {

    /**
     * Holds either an AuthMethodManager or a TraceSource, depending on the constructor. Each
     * method casts to the type it needs and throws ClassCastException on the other.
     */
    val authMethodManager: Any
    val productConf: Any

    constructor(authUtils: AuthMethodManager, variant: AppVariant) {
        authMethodManager = authUtils
        productConf = variant
    }

    /**
     * Here productConf holds the options and authMethodManager holds the source.
     */
    constructor(options: TraceOptions, source: TraceSource) {
        productConf = options
        authMethodManager = source
    }

    open fun checkAllowedChars() {
        // The user ID allows digits only.
        (authMethodManager as AuthMethodManager).preferredMethod.userIdAllowedChars
    }

    open fun getMinLength(): Int = (authMethodManager as AuthMethodManager).preferredMethod.minLength

    open fun getMaxLength(): Int = (authMethodManager as AuthMethodManager).preferredMethod.maxLength

    /**
     * Checks if given string is valid user ID.
     * @param [userId] String to check.
     * @return True if valid user ID, false otherwise.
     */
    open fun isValidUserId(userId: String): Boolean {
        val preferredMethod = (authMethodManager as AuthMethodManager).preferredMethod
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

    /**
     * Runs an action for the session on the source and returns the result that holds its handle.
     */
    override fun apply(sessionContext: TraceSession?): TraceResult? {
        val result = TraceResult()
        val action = TraceAction(this, result, sessionContext)
        // The handle from run is bound to the result before it is returned.
        result.bind((authMethodManager as TraceSource).run(action))
        return result
    }
}
