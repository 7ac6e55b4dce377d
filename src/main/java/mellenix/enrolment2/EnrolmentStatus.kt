package mellenix.enrolment2

/**
 * Wallet enrolment state of a card, or of one side of a combined debit/credit card, read from the
 * API by constant name.
 */
enum class EnrolmentStatus {
    ENROLLED,
    COMBINATION_CARD_DEBIT_ENROLLED,
    COMBINATION_CARD_CREDIT_ENROLLED
}
