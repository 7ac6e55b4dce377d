/*
 * Scrolls a transaction list to the row holding a given transaction, if the adapter has one.
 */
package app.error.logging

import app.transactions4.Transaction2
import app.transactions4.TransactionWithCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nb.features.welleza.ui.disputedtransactions.WelleZaTransactionListFragment

internal class ScrollToTransaction(
    private val fragment: WelleZaTransactionListFragment,
    private val transaction: Transaction2
) {
    suspend fun run() {
        // The search and indexOf run on the caller's dispatcher and only the scroll moves to Main.
        // Rows match by equality of their transaction, and a transaction not among the items
        // leaves the list where it is.
        fragment.transactionsAdapter.items
            .firstOrNull { it is TransactionWithCategory && it.transaction == transaction }
            ?.let { fragment.transactionsAdapter.items.indexOf(it) }
            ?.takeIf { it >= 0 }
            ?.let { position ->
                withContext(Dispatchers.Main) { fragment.getBinding().recyclerView.scrollToPosition(position) }
            }
    }
}
