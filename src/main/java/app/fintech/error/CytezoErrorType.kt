package app.fintech.error

/**
 * Reasons a Cytezo data fetch fails; the name is logged as the error reason.
 */
enum class CytezoErrorType {
    CYTEZO_ERROR_LOGIN_FAILS,
    CYTEZO_ERROR_SYNC_LOGIN_FAILS,
    CYTEZO_ERROR_PLATFORM,
    TINK_ERROR
}
