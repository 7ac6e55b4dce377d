package app.transactions4

import app.session2.Preconditions
import java.math.BigDecimal
import java.time.LocalDate

/**
 * A card or disputed transaction as the card transaction list shows it. Implementations carry the
 * JSON fields; every field may be missing except where [validate] says otherwise.
 */
interface TransactionEntry {

    val transactionId: String?

    val transactionDate: LocalDate?

    val transactionType: String?

    val invoiceStatus: String?

    val amount: BigDecimal?

    val currency: String?

    val originalAmount: BigDecimal?

    val originalCurrency: String?

    val title: String?

    val bookingDate: LocalDate?

    val exchangeRate: BigDecimal?

    val currencyConversionFee: BigDecimal?

    /** A transaction counts as booked once it has a booking date. */
    val isBooked: Boolean
        get() = bookingDate != null

    /** Only entries that can be disputed say so. */
    val isDisputable: Boolean
        get() = false

    /**
     * Asserts that the date, amount and currency are present; throws NullPointerException naming
     * the first missing field.
     */
    fun validate() {
        Preconditions.assertNotNull(transactionDate, "transactionDate")
        Preconditions.assertNotNull(amount, "amount")
        Preconditions.assertNotNull(currency, "currency")
    }
}
