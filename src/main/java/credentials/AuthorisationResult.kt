package credentials

import com.google.gson.annotations.SerializedName
/** Whether the user is enrolled at the aggregation partner and has given consent. */
data class AuthorisationResult(
    @SerializedName("status")
    val status: EnrolStatus,
) {
    /** The same as [status]. */
    val enrolStatus: EnrolStatus
        get() = status

    /** Callers branch on the ordinal: keep this order. */
    enum class EnrolStatus {
        CONSENT_GRANTED,
        CONSENT_REVOKED,
        ENROLLMENT_ERROR,
        NOT_ENROLLED,
    }
}
