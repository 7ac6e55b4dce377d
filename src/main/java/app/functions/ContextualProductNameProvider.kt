package app.functions

import android.content.Context
import app.card2.Card
import app.loan.Loan
import app.payments.accounts.Product
import app.product2.TinkProduct

/**
 * Gives products the names they are shown under in lists and search. Bank products take their
 * display text, which needs a [Context] for its resources, and fall back to their title; linked
 * (Tink) products take the nickname the customer gave them and fall back to their number.
 */
class ContextualProductNameProvider(private val context: Context) {

    /** The product's display text, or its title when it has none. */
    fun getProductName(product: Product): String =
        product.displayName(context).ifBlank { product.title }

    /** Same as [getProductName]. */
    fun nameFor(product: Product): String = getProductName(product)

    /** A linked product's nickname, or its number when the nickname is blank. */
    fun nameFor(product: TinkProduct): String =
        product.nickname.ifBlank { product.displayNumber }

    /** A loan's nickname, else its display name, else its product's name (see [Loan.nickname]). */
    fun getDisplayName(loan: Loan): String = loan.nickname(context)

    /**
     * The card's name (the cardholder's name, else its product code) followed by the last four
     * digits of its masked number, for example "Ola Nordmann 1234".
     */
    fun productNameWithSuffix(card: Card): String {
        val name = card.personalName()?.takeIf { it.isNotBlank() } ?: card.productCode
        val suffix = card.maskedNumber().filter { it.isDigit() }.takeLast(4)
        return if (suffix.isEmpty()) name else "$name $suffix"
    }
}
