package app.welleza

/**
 * The kind of card a disputed transaction was made with: the credit side of a card, the debit
 * side, or the debit side used at an ATM (whose account is found through the card's secondary
 * number).
 */
enum class CardType {
    CREDIT,
    DEBIT,
    DEBIT_ATM
}
