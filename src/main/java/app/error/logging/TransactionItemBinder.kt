/*
 * Binds one TransactionWithCategory to a checkbox row. It decides whether the transaction may be
 * ticked, shows or hides the checkbox, sets the checked state, and installs a
 * TransactionCheckClickListener for clicks. A row whose item has no transaction is left exactly as
 * the previous binding set it.
 */
package app.error.logging

import android.view.View
import adapter.ViewHolderBase
import app.debug.SystemUtils
import app.transactions4.TransactionModel
import app.transactions4.TransactionWithCategory
import nb.features.welleza.R
import nb.features.welleza.ui.disputedtransactions.WelleZaTransactionListFragment

class TransactionItemBinder(val fragment: WelleZaTransactionListFragment) : SystemUtils() {
    override fun onResult(adapterItem: ViewHolderBase<*>, item: Any?) {
        val holder = adapterItem as TransactionCheckBoxHolder
        val transactionWithCategory = item as TransactionWithCategory
        val transaction = transactionWithCategory.transaction ?: return
        val disputeFragment = fragment
        val viewModel = disputeFragment.viewModel
        val kind = viewModel.variant.kind()
        // Under variant kind 2, an excluded transaction is refused, and so is one whose
        // transaction code is "NO0059". A transaction that is not a TransactionModel, or has no
        // type, has a null code and so stays disputable. Every other kind refuses only excluded
        // transactions.
        val canDispute = when (kind) {
            2 -> {
                if (transaction.isExcluded) {
                    false
                } else {
                    val transactionModel = transaction as? TransactionModel
                    val transactionType = transactionModel?.transactionType()?.transactionCode
                    transactionType != "NO0059"
                }
            }

            else -> {
                !transaction.isExcluded
            }
        }

        val currentIndex = viewModel.currentDestination.value
        val disputedTransactionsListFragment = R.id.disputedTransactionsListFragment
        // Off the disputed list, a transaction already in the disputed selection is disabled, so
        // it cannot also become the last own choice. On the disputed list the row is enabled
        // exactly when canDispute is true, which lets selected rows be unticked.
        val isEnabled = if (currentIndex == null || currentIndex != disputedTransactionsListFragment) {
            if (!canDispute) {
                false
            } else {
                val disputedTransactions = viewModel.selectedTransactions.value
                if (disputedTransactions != null && disputedTransactions.contains(transaction)) {
                    false
                } else {
                    true
                }
            }
        } else {
            canDispute
        }

        val view = holder.itemView
        view.isClickable = true
        view.isEnabled = isEnabled
        // The listener is installed even on disabled rows. A disabled View does not deliver clicks
        // to it.
        view.setOnClickListener(
            TransactionCheckClickListener(
                holder,
                disputeFragment,
                transaction
            )
        )
        holder.checkBoxContainer.visibility = if (isEnabled) View.VISIBLE else View.GONE
        // The tick comes from canSubmit, not from selectedTransactions. A null value shows the box
        // unchecked.
        holder.checkBox.isChecked = disputeFragment.viewModel.canSubmit.value?.contains(transaction) ?: false
    }
}
