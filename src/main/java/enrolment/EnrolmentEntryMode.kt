package enrolment

/**
 * How the card enrolment screen is entered: a refresh of a known card, a new card, the promotion
 * or the details of an enrolled card.
 */
enum class EnrolmentEntryMode {
    REFRESH,
    NEW_CARD,
    SHOW_PROMO,
    SHOW_DETAILS
}
