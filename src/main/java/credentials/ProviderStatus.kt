package credentials

/**
 * State of a bank-login credential at the aggregation backend, as it reports it.
 */
enum class ProviderStatus {
    CREATED,
    AUTHENTICATING,
    AWAITING_SUPPLEMENTAL_INFORMATION,
    UPDATING,
    UPDATED,
    TEMPORARY_ERROR,
    AUTHENTICATION_ERROR,
    PERMANENT_ERROR,
    SESSION_EXPIRED,
    DELETED;

    /** True while the backend is still logging in or fetching data. */
    val isInProgress: Boolean
        get() = this == CREATED || this == AUTHENTICATING ||
            this == AWAITING_SUPPLEMENTAL_INFORMATION || this == UPDATING
}
