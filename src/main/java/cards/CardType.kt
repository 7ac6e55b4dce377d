package cards

/**
 * Which side of a payment card a value belongs to: a debit card, a credit card, a combined card
 * with both sides, or not known. Stored in parcels by [name].
 */
enum class CardType {
    DEBIT,
    CREDIT,
    COMBINED,
    UNKNOWN
}
