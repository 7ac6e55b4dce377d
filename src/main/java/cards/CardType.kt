package cards

/**
 * Which side of a payment card a value belongs to: a debit card, a credit card, a combined card
 * with both sides, or not known. Stored in parcels by [name]; sent to the API as [code].
 */
enum class CardType(val code: String) {
    DEBIT("debit"),
    CREDIT("credit"),
    COMBINED("combined"),
    UNKNOWN("unknown");

    /** The value the enrolment API uses for this type (the same as [code]). */
    val apiValue: String
        get() = code

    val isDebit: Boolean
        get() = this == DEBIT

    val isCredit: Boolean
        get() = this == CREDIT

    /** The test tag of this type's option in the card type selector (the same as [code]). */
    val testTag: String
        get() = code
}
