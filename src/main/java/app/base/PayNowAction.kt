package app.base

import android.app.AlertDialog
import android.view.View
import app.callbacks2.DispatchTask
import app.dispatch4.PaymentDetailsPresenter
import app.loans.details.LoanNextPaymentFragment
import com.cydalia.ncc.SnackbarBuilder
import faq.model.common.uitoolkit.R

/**
 * Runnable hub; kind picks the action run against target.
 */
class PayNowAction(@JvmField val kind: Int, @JvmField val target: Any?) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                // Pay now for a rejected loan direct debit: the payment is opened again as a new
                // payment with its own details, as the copy action does.
                DispatchTask(1, target as PaymentDetailsPresenter).run()
            }
            5 -> {
                // The advice icon of the penalty interest item explains the item.
                val fragment = target as LoanNextPaymentFragment
                val context = fragment.context ?: return
                AlertDialog.Builder(context)
                    .setMessage(R.string.Loans_PenaltyInterest_DetailsTitle)
                    .setPositiveButton(R.string.G_Close, null)
                    .show()
            }
            9 -> {
                // No app can place the call.
                val bar = SnackbarBuilder(target as View?, 0)
                bar.applyStyle()
                bar.setMessage(R.string.MeetingAdmin_NoPhoneApp)
                bar.show()
            }
            else -> throw IllegalStateException("Unknown kind $kind")
        }
    }
}
