/*
 * Pairs a list of recent transactions with a single show-all entry.
 */
package nl

import payment.ui.PfmOverTimeShowAllItem
import app.tink.model.TinkTransaction

data class PfmOverTimeLatestTransactions(
    val items: List<TinkTransaction>,
    val showAllItem: PfmOverTimeShowAllItem
)
