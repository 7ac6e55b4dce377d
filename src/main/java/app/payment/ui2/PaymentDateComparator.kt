/*
 * Orders transfers by due date first. Transfers due on the same day are then ordered by currency,
 * with the variant's own currency placed ahead of the rest.
 */
package app.payment.ui2

import app.loan.invoice.Transfer
import app.products.CurrencyUtils
import nb.common.config.AppVariant
import java.io.Serializable

class PaymentDateComparator(variant: AppVariant) : Comparator<Transfer>, Serializable {

    /**
     * Computed once from the variant when the comparator is built. Each compare checks whether
     * this value starts with a transfer's currency.
     */
    @JvmField
    val countryPrefix: String = CurrencyUtils.currencyFor(variant)

    override fun compare(p1: Transfer, p2: Transfer): Int {
        val firstDate = p1.dueDate
        val secondDate = p2.dueDate

        // A transfer with no due date sorts before any dated transfer. Two undated transfers
        // compare as equal.
        if (firstDate == null && secondDate == null) {
            return 0
        }
        if (firstDate == null) {
            return -1
        }
        if (secondDate == null) {
            return 1
        }

        val dateCompare = firstDate.compareTo(secondDate)
        if (dateCompare != 0) {
            return dateCompare
        }

        val firstCurrency = p1.currency
        val secondCurrency = p2.currency

        if (firstCurrency == secondCurrency) {
            return 0
        } else if (firstCurrency == null) {
            return -1
        } else if (secondCurrency == null) {
            return 1
        }

        // Example: with a field value of "SEK", "SEK" against "EUR" gives -1. Two currencies that
        // both fail to match compare alphabetically, ignoring case.
        return if (countryPrefix.startsWith(firstCurrency)) {
            -1
        } else if (countryPrefix.startsWith(secondCurrency)) {
            1
        } else {
            firstCurrency.compareTo(secondCurrency, ignoreCase = true)
        }
    }
}
