/*
 * Turns a card transactions response into a TransactionList that carries its billing period and
 * has no continuation key.
 */
package bank.transactions

import app.transactions4.CardTransactionsResponse

object CardTransactionsMapper : I8.g_2<CardTransactionsResponse, TransactionList> {
    override fun apply_2(cts: CardTransactionsResponse) =
        TransactionList(cts.transactions, cts.billingPeriod, null)
}
