/*
 * Runs one deferred UI action, chosen by what. In each branch arg1 and arg2 are cast to the types
 * that branch needs, so a wrong type throws ClassCastException when the task runs. The actions
 * are: clear a dispute item's error, open a payment confirmation, push a loan payback transfer
 * state, run a quick action, or move a chart to a month. Any other what passes a non-null arg1 to
 * the function in arg2.
 */
package app.callbacks3

import androidx.core.os.bundleOf
import app.actions4.LoanManagementViewModel
import app.analytics2.Analytics
import app.welleza.groundsofdispute.GroundsOfDisputeItem
import app.display.Displayable
import app.loan.Loan
import app.payment.list.PaymentConfirmationFragment
import app.loan.invoice.AccountType
import app.loan.invoice.PaymentType
import app.loan.invoice.Reservation
import app.loan.invoice.Transfer
import nl.PfmOverTimeChartData
import app.quickactions.QuickAction
import app.ui.binding.OverTimeBinding
import kotlinx.coroutines.flow.update
import faq.model.common.uitoolkit.FragmentTransactions
import nb.features.welleza.ui.groundsofdispute.GroundsOfDisputeFormFragment
import nb.features.payment.overview.view.UnconfirmedPaymentsFragment

class DeferredTask(val what: Int, val arg1: Any?, val arg2: Any?) : () -> Unit {
    override fun invoke() {
        when (what) {
            0 -> {
                arg1 as GroundsOfDisputeFormFragment
                // fromUserClick is true here, while the date-picker path in DisputeAction clears
                // the same error with false.
                arg1.formViewModel.clearItemError(itemId = (arg2 as GroundsOfDisputeItem).id, fromUserClick = true)
            }
            1 -> {
                arg1 as UnconfirmedPaymentsFragment
                val fragmentManager = arg1.requireActivity().supportFragmentManager
                val payment = arg2 as Transfer
                FragmentTransactions.replaceFragmentAndCommit(
                    fragmentManager,
                    fragment = PaymentConfirmationFragment().apply {
                        // The Transfer goes into the fragment's arguments rather than a
                        // constructor, so it is kept when the system re-creates the fragment.
                        arguments = bundleOf(
                            "EXTRA_PAYMENT" to payment
                        )
                    }
                )
            }
            2 -> {
                arg1 as LoanManagementViewModel
                Analytics.trackScreen("loan-payback")
                // update swaps the flow's value atomically for the lambda's result. The previous
                // state is ignored, so each run emits a fresh Transfer view state built from the
                // loan.
                arg1._events.update {
                    val builder = Reservation.Builder()
                    builder.paymentType = PaymentType.OWN_TRANSFER
                    // The loan's account receives the payment, as in selectTransferLoan.
                    builder.code = (arg2 as Loan).accountNumber
                    builder.accountType = AccountType.LOAN
                    // normalize runs before the builder is turned into a Reservation.
                    builder.normalize()
                    LoanManagementViewModel.ViewState.Transfer(Reservation(builder))
                }
            }
            3 -> {
                (arg1 as (QuickAction) -> Unit)(arg2 as QuickAction)
            }
            4 -> {
                // The +1 turns the zero-based month index into the chart's x value: index 2 moves
                // the view to x = 3.0 and highlights it in data set 0.
                val selectedMonthOneBased = (arg1 as PfmOverTimeChartData).selectedMonthIndex + 1
                val chart = (arg2 as OverTimeBinding).chart
                chart.moveViewToX(selectedMonthOneBased.toFloat())
                chart.highlightValue(selectedMonthOneBased.toFloat(), 0, true)
            }
            else -> {
                // A null arg1 skips the call, and arg2 is cast only when arg1 is non-null.
                arg1 as Displayable?
                if (arg1 != null) {
                    (arg2 as (Displayable) -> Unit)(arg1)
                }
            }
        }
    }
}
