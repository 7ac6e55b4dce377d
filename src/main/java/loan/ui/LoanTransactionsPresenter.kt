package loan.ui

import app.payments.accounts.ProductCategory
import bank.transactions.TransactionSource
import loan.details.LoanTransactionsView
import mvp.BasePresenter
import nb.common.config.AppVariant
import java.util.LinkedHashSet

/**
 * Keeps loan id, product category, optional reference and app variant. Pending requests are
 * cleared with the presenter.
 */
class LoanTransactionsPresenter(
    val transactionsService: TransactionSource,
    val loanId: String,
    val productCategory: ProductCategory,
    val reference: String?,
    val variant: AppVariant
) : BasePresenter<LoanTransactionsView>() {
    val retryCount: Long = 4

    val pendingRequests: MutableCollection<Any> = LinkedHashSet()
    override fun onCleared() {
        super.onCleared()
        pendingRequests.clear()
    }

}
