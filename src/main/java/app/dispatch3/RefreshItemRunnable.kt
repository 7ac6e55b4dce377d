package app.dispatch3

import nb.features.mmf.view.TransactionListFragment

/**
 * Posted to a transaction list once a row's data has changed (kind 1: its category icon has been
 * loaded): rebinds the row that shows [item]. A row no longer in the list is left alone.
 */
class RefreshItemRunnable(
    private val kind: Int,
    private val fragment: TransactionListFragment,
    private val item: Any,
) : Runnable {
    override fun run() {
        val adapter = fragment.transactionsAdapter
        val position = adapter.items.indexOf(item)
        if (position >= 0) {
            adapter.notifyItemChanged(position)
        }
    }
}
