package loan.ui

import app.loans3.LoansService
import loan.details.FollowingPaymentView
import mvp.BasePresenter
import java.util.LinkedHashSet

/**
 * Holds only the loan id and service. Pending requests are dropped after super.onCleared runs.
 */
class LoanDetailsPresenter2(
    val loanService: LoansService,
    val loanId: String
) : BasePresenter<FollowingPaymentView>() {
    val pendingRequests: MutableCollection<Any> = LinkedHashSet()
    override fun onCleared() {
        super.onCleared()
        pendingRequests.clear()
    }
}
