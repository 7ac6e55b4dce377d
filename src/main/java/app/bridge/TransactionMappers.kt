/*
 * Maps a domain transaction into the UI dispute model. The shared fields are copied directly,
 * foreign-exchange data is taken only when the transaction is a TransactionEntry, and arn only
 * when it already is a DisputedTransaction. The remaining fields stay null.
 */
package app.bridge

import app.analytics.BarcodeHelper
import app.welleza.DisputedTransaction
import app.transactions4.Transaction2
import app.transactions4.TransactionEntry
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R

/**
 * Converts a domain transaction to a UI-layer [DisputedTransaction] model.
 */
fun Transaction2.toUiTransaction(
    variant: AppVariant,
    stringProvider: StringProvider
): DisputedTransaction {
    val id = this.transactionId
    val bookingDatetime = this.transactionDate
    val chargedAmount = this.amount
    val chargedCurrencyCode = this.currency
    // Each of these four values is null when the transaction is not a TransactionEntry, so a plain
    // Transaction2 maps with no exchange details.
    val fxRate = (this as? TransactionEntry)?.exchangeRate
    val originalAmount = (this as? TransactionEntry)?.originalAmount
    val originalCurrencyCode = (this as? TransactionEntry)?.originalCurrency
    val fee = (this as? TransactionEntry)?.currencyConversionFee
    // An empty display title falls back to the generic localized transaction title from the string
    // provider.
    val title = BarcodeHelper.getDisplayTitle(this, variant).ifEmpty {
        stringProvider.getString(R.string.Transactions_Transaction_Title)
    }
    val cardProcessingDate = this.bookingDate

    val additionalData1 = (this as? DisputedTransaction)?.arn

    val additionalData2: String? = null
    val pan: String? = null

    return DisputedTransaction(
        id,
        bookingDatetime,
        chargedAmount,
        chargedCurrencyCode,
        fxRate,
        originalAmount,
        originalCurrencyCode,
        fee,
        title,
        cardProcessingDate,
        additionalData1,
        additionalData2,
        pan
    )
}
