package mellenix.enrolment2

/**
 * The card scheme a wallet enrolment goes through. Read from the API by constant name and kept in
 * parcels by name (EnrolmentResultV2), so the names must not change.
 */
enum class ProviderId {
    VISA,
    VISA_DANKORT,
    MASTERCARD,
    US_DISCOVER,
    UNKNOWN
}
