package app.card.display

import app.card2.Card

/**
 * The account a credit card is repaid into: the card's own credit account, the number its credit
 * details carry. Null for a card without a credit side or without that number. [variantId] is
 * taken for the callers' form; every variant reads the same field.
 */
fun repayCreditAccount(variantId: Int, card: Card): String? =
    card.getCreditDetails()?.creditCardNumber?.takeIf { it.isNotBlank() }

/**
 * The credit account number of [card] that repayments go to, as [repayCreditAccount] finds it.
 */
fun creditAccountNumber(variantId: Int, card: Card): String? = repayCreditAccount(variantId, card)
