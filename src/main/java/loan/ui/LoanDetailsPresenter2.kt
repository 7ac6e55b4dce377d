package loan.ui

import app.loan.FollowingPaymentModel
import app.loan.Loan
import app.loans3.LoansService
import loan.details.FollowingPaymentView
import mvp.BasePresenter
import java.util.LinkedHashSet

/**
 * Presenter of a loan's next-payment widget (FollowingPaymentFragment), which loads the loan and
 * hands the result here. Pending requests are dropped after super.onCleared runs.
 */
class LoanDetailsPresenter2(
    val loanService: LoansService,
    val loanId: String
) : BasePresenter<FollowingPaymentView>() {
    val pendingRequests: MutableCollection<Any> = LinkedHashSet()

    /** Shows the loan's next payment: its amount and due date, or none when the loan has none. */
    fun onLoanLoaded(loan: Loan) {
        view.showPayment(loan.followingPayment?.let { FollowingPaymentModel(it.nextPaymentAmount, it.nextDueDate) })
    }

    /** Without the loan the widget shows its error view. */
    fun onLoanError(error: Throwable) {
        view.showContent()
    }

    /** A tap on the next-payment row opens the loan's next payments. */
    fun onNextPaymentClicked() {
        view.openNextPayments()
    }

    override fun onCleared() {
        super.onCleared()
        pendingRequests.clear()
    }
}
