package mellenix.enrolment2

/**
 * What the customer may do with a card or a profile, read from the API by constant name.
 */
enum class Capability {
    ENROLL_CARD,
    MIGRATE_CARD,
    DELETE_CARD,
    UPDATE_CLICK_TO_PAY_PROFILE,
    UPDATE_CUSTOMER_INFO
}
