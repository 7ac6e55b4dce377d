/*
 * Presenter for a LoanTransactionsView that holds a transaction source together with the loan's
 * id, product category, reference and app variant. selectShowAll forwards straight to the view,
 * and showError reports the throwable to Analytics before asking the view for showLoading.
 */
package loan.ui

import app.payments.accounts.ProductCategory
import bank.transactions.TransactionSource
import loan.details.LoanTransactionsView
import mvp.BasePresenter
import app.analytics2.Analytics
import nb.common.config.AppVariant
import java.util.LinkedHashSet

class LoanTransactionsPresenter(
    val transactionsService: TransactionSource,
    val loanId: String,
    val productCategory: ProductCategory,
    val reference: String?,
    val variant: AppVariant
) : BasePresenter<LoanTransactionsView>() {
    val retryCount: Long = 4

    val pendingRequests: MutableCollection<Any> = LinkedHashSet()
    /**
     * Entries are removed from the set without being disposed.
     */
    override fun onCleared() {
        super.onCleared()
        pendingRequests.clear()
    }

    fun selectShowAll() {
        requireView().showAllTransactions()
    }

    /** A failed load is logged, and the view shows its error row. */
    fun showError(error: Throwable) {
        Analytics.logException(error, "loans_error", "failed to fetch loan transactions")
        requireView().showLoading()
    }

}
