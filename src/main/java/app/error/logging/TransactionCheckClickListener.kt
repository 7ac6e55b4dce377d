/*
 * Handles a click on a transaction row by flipping its checkbox and then writing the selection
 * into the view model's saved state. What gets written depends on the current navigation
 * destination. On the disputed-transactions list the transaction is toggled in a sorted
 * multi-selection. On the last-own-transactions list it is toggled as a single choice. On any
 * other destination, or when the destination is null, only the checkbox changes.
 */
package app.error.logging

import android.view.View
import app.welleza.ui.SortComparator
import app.transactions4.Transaction
import app.transactions4.Transaction2
import nb.features.welleza.R
import nb.features.welleza.ui.disputedtransactions.WelleZaTransactionListFragment

internal class TransactionCheckClickListener(
    val adapterItem: TransactionCheckBoxHolder,
    val fragment: WelleZaTransactionListFragment,
    val transaction: Transaction2,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val holder = adapterItem
        // The checkbox flips before any view model check, even when no selection is stored
        // afterwards.
        holder.checkBox.isChecked = !holder.checkBox.isChecked

        val viewModel = fragment.viewModel
        val item = transaction
        val currentIndex = viewModel.currentDestination.value
        val disputedTransactionsListFragment = R.id.disputedTransactionsListFragment
        val disputedTransactionsLiveData = viewModel.selectedTransactions
        val selectedLastTransactionLiveData = viewModel.selectedLastOwnTransaction
        val savedStateHandle = viewModel.savedState
        if (currentIndex != null && currentIndex == disputedTransactionsListFragment) {
            val current = disputedTransactionsLiveData.value ?: emptyList()
            // The stored list is copied, so the current LiveData value is never changed in place.
            // For example, a click on B with [A, B] selected stores [A], and a click on C then
            // stores [A, C] after sorting.
            val mutableTransactions = current.toMutableList()
            if (mutableTransactions.contains(item)) {
                mutableTransactions.remove(item)
            } else {
                // The stored list holds Transaction, so a Transaction2 that is not a Transaction
                // throws ClassCastException here.
                mutableTransactions.add(item as Transaction)
            }
            savedStateHandle["selected_transactions"] = mutableTransactions.sortedWith(SortComparator(0))
            // A transaction cannot stay chosen as the last own one once it has been toggled on
            // this list, so that choice is cleared.
            if (selectedLastTransactionLiveData.value == item) {
                savedStateHandle["selected_last_own_transaction"] = null
            }
            return
        }
        val currentIndex2 = viewModel.currentDestination.value
        val lastOwnTransactionsListFragment = R.id.lastOwnTransactionsListFragment
        if (currentIndex2 != null && currentIndex2 == lastOwnTransactionsListFragment) {
            // Selectable only when it is not already the selected one and not among the selected transactions
            val shouldSelect = item != selectedLastTransactionLiveData.value &&
                disputedTransactionsLiveData.value?.contains(item) == false
            // This is read before any write, so a click on the current choice clears it instead of
            // selecting it again.
            val isSelectedLast = item == selectedLastTransactionLiveData.value
            if (shouldSelect) {
                savedStateHandle["selected_last_own_transaction"] = item
                return
            }
            // A transaction that is already in the disputed selection, but is not the last own
            // choice, leaves the saved state unchanged.
            if (isSelectedLast) {
                savedStateHandle["selected_last_own_transaction"] = null
            }
        }
    }
}
