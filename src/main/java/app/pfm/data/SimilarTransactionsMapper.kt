/*
 * Unwraps a TransactionsResponse into its transactions list, the form getSimilarTransactions
 * responses arrive in.
 */
package app.pfm.data

import app.tink.model.TinkTransaction
import app.transactions2.TransactionsResponse

internal object SimilarTransactionsMapper : I8.g_2<TransactionsResponse, Iterable<TinkTransaction>> {
    override fun apply_2(it: TransactionsResponse): Iterable<TinkTransaction> = it.transactions
}
