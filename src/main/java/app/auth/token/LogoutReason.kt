package app.auth.token

/**
 * Why the session ended, as the logout screen tells it: an error of the service, an automatic
 * logout, or the user's own choice. Passed to the login screen under "logout_reason".
 */
enum class LogoutReason {
    SERVICE_ERROR_SOFT,
    SERVICE_ERROR_HARD,
    AUTO,
    AUTO_SERVICE,
    EXTERNAL_SIGN_IN,
    ACTIVE_BY_USER,
    UNKNOWN;

    /** The names the callers give the same reasons. */
    companion object {
        /** The user logged out. */
        @JvmField val USER = ACTIVE_BY_USER

        /** The user chose to log out from the KYC warning. */
        @JvmField val USER_KYC_WARNING_LOGOUT = ACTIVE_BY_USER

        /** The inactivity window ran out. */
        @JvmField val INACTIVITY_TIMEOUT = AUTO

        /** The token could not be renewed, so the service ended the session. */
        @JvmField val TOKEN_RENEWAL_FAILURE = AUTO_SERVICE

        /** A blocking event of the service ended the session. */
        @JvmField val BLOCKING_EVENT = SERVICE_ERROR_HARD

        /** The switch to another agreement failed. */
        @JvmField val AGREEMENT_SWITCH_FAILURE = SERVICE_ERROR_SOFT
    }
}
