package loan.details

import app.loan.FollowingPaymentModel
import mvp.BaseView

interface FollowingPaymentView: BaseView {

    /**
     * A null payment hides the widget in FollowingPaymentFragment.
     */
    fun showPayment(payment: FollowingPaymentModel?)

    fun showContent()

    /** Opens the list of the loan's next payments. */
    fun openNextPayments()
}
