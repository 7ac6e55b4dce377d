package mellenix.enrolment2

/**
 * State of the customer's click-to-pay profile, read from the API by constant name.
 */
enum class ProfileStatus {
    UP_TO_DATE,
    NOT_UP_TO_DATE,
    UPDATE_REQUIRED,
    UNKNOWN
}
