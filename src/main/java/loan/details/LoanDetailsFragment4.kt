/*
 * Shows the outstanding payments of one loan and starts a payment for one of them. The loan id
 * comes from the fragment arguments and the loan is fetched on the IO scheduler, then handed to
 * LoanStateUpdater on the main thread, which updates the view model state. The Compose content
 * reads that state through the same view model and calls back into launchDetails or launchPay.
 */
package loan.details

import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import compose.composeView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import app.ui6.FragmentType
import app.payments.accounts.Product
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.loan.invoice.PaymentType
import app.loan.invoice.Reservation
import app.actions4.LoanStateUpdater
import app.actions4.LoanStateViewModel
import java.math.BigDecimal
import java.time.LocalDate

class LoanDetailsFragment4 : Fragment() {

    private val viewModel by viewModel<LoanStateViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The fragment must be created with a "loan_id" string argument, or opening it throws.
        val loanId = arguments?.getString("loan_id")
            ?: throw IllegalArgumentException("Loan id is missing")
        // This runs after onCreateView, so the Compose content already exists and fills in once
        // the loan arrives.
        val disposable = viewModel.loansService.getLoan(loanId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LoanStateUpdater(viewModel))
        // The subscription is kept in the view model's disposables, not in the fragment.
        viewModel.disposables.add(disposable)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
        = composeView {
        OutstandingPayments(viewModel, ::launchDetails, ::launchPay)
    }

    private fun launchDetails(id: String) {
        // Hands the id to an OpenDetailsReference built from this fragment and the name and
        // signature of launchDetails.
        OpenDetailsReference(1, this, LoanDetailsFragment4::class.java, "launchDetails", "launchDetails(Ljava/lang/String;)V", 0).invoke(id)
    }

    private fun launchPay(product: Product, date: LocalDate, amount: BigDecimal) {
        // The tap is tracked before the reservation is built, so each press is logged.
        Analytics.trackInteraction("loan-outstanding-payment-pay", InteractionEvent.ComponentType.BUTTON, null)
        val builder = Reservation.Builder()
        // The payment is prefilled as an own transfer of the given amount on the given date, with
        // the product as the thumbnail.
        builder.kind = PaymentType.OWN_TRANSFER
        builder.thumbnail = product
        builder.amount = amount
        builder.date = date
        val reservation = Reservation(builder)
        val intent = Intent(context, FragmentType.PAYMENT_ACTIVITY.activityClass())
        // The payment activity receives the reservation under the "EXTRA_PAYMENT_DATA" key.
        intent.putExtra("EXTRA_PAYMENT_DATA", reservation)
        startActivity(intent)
    }
}
