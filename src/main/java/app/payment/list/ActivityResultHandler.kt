/*
 * Routes an activity result to the handling that requestCode selects. Code 0 takes a signing
 * result for the unconfirmed payments screen. Codes 1 and 2 react to specific result codes on an
 * FAQ screen and a budget screen. Any other code hands the result to a result screen's view model.
 * Each branch casts fragment to the type it expects, so a mismatched pairing throws
 * ClassCastException. For signing, a confirmation or signing error is merged with the errors the
 * presenter already holds and passed to onPaymentResult together with the current payments.
 */
package app.payment.list

import analytics.Analytics
import android.app.Activity
import androidx.lifecycle.viewModelScope
import app.ui.loading.BudgetDetailsFragment2
import com.cydalia.ncc.SnackbarBuilder
import K8.ErrorConsumer
import app.payments.confirm.EmptyResultErrorMapper
import data.repo.confirmSigning
import app.coroutine.CoroutineLauncher
import androidx.fragment.app.Fragment
import faq.model.common.uitoolkit.R
import nb.features.authentication.signing.SigningActivity
import nb.features.payment.overview.view.UnconfirmedPaymentsFragment
import nb.features.support.view.FaqContentFragment
import app.loan.invoice.PaymentError
import app.loan.invoice.PaymentResults
import androidx.activity.result.ActivityResult as ActivityOutcome
import activityresult.ResultCallback
import resultscreen.ResultFragment
import app.payment.ui2.PaymentAnalytics

/**
 * Handles activity results for several fragments; [requestCode] selects the fragment and its handling.
 *
 * @param fragment Fragment callback will be applied to
 */
class ActivityResultHandler(
    /**
     * Selects which fragment's result handling applies
     */
    val requestCode: Int,
    /**
     * Target fragment
     */
    val fragment: Fragment
) :
    ResultCallback<ActivityOutcome> {

    override fun onResult(result: ActivityOutcome) {
        when (requestCode) {
            0 -> {
                val data = result.data
                // Without result data nothing is handled, not even a cancel.
                if (data == null) {
                    return
                }

                val paymentsFragment = fragment as UnconfirmedPaymentsFragment

                when (result.resultCode) {
                    Activity.RESULT_OK -> {
                        val p = paymentsFragment.presenter

                        // requireNotNull throws IllegalArgumentException when the order reference
                        // is missing; the code extra may be null and is passed on as it is.
                        val orderRef = requireNotNull(data.getStringExtra("order_reference"))
                        val pin = data.getStringExtra("code")

                        val confirmResult = p.paymentListener

                        // Earlier confirmation errors are copied, so adding to this list leaves
                        // the presenter's confirmation result unchanged.
                        val paymentErrors: MutableList<PaymentError> =
                            confirmResult?.errors?.toMutableList() ?: mutableListOf()

                        // A failed confirmation becomes results holding only its error; the
                        // earlier errors go in front of the confirmation's own.
                        val subscription = p.paymentService.confirmSigning(orderRef, pin)
                            .onErrorResumeNext { error -> EmptyResultErrorMapper.apply(error) }
                            .map { results -> PaymentResults(results.results, paymentErrors + results.errors, results.metadata) }
                            .subscribe({ results -> p.onPaymentResult(results, p.payments) }, ErrorConsumer.DEFAULT)
                        // The subscription is held in the presenter's payment disposables and is
                        // cleared together with them.
                        p.paymentDisposables.add(subscription)
                    }

                    Activity.RESULT_CANCELED -> {
                        // A cancelled signing is logged, the list is reloaded, the loading state
                        // is hidden and a payment_error event is tracked.
                        PaymentAnalytics.logSigningCancelled("UnconfirmedPaymentsFragment")
                        val presenter = paymentsFragment.presenter
                        presenter.loadPayments(null, true)
                        presenter.view().hideLoading2()

                        Analytics.trackEvent(
                            null,
                            "payment_error",
                            "signing cancelled",
                            null
                        )
                    }

                    Activity.RESULT_FIRST_USER -> {
                        PaymentAnalytics.logSigningError(
                            "UnconfirmedPaymentsFragment",
                            SigningActivity.SigningIntents.getErrorCode(data)
                        )

                        val p = paymentsFragment.presenter
                        p.view().hideLoading()

                        // The signing error code serves as both the code and the message of the
                        // new error, which is added after any earlier confirmation errors.
                        val activityErrorCode = SigningActivity.SigningIntents.getErrorCode(data)
                        val errorMessage = activityErrorCode

                        val confirmResult = p.paymentListener
                        val paymentErrors: MutableList<PaymentError> =
                            confirmResult?.errors?.toMutableList() ?: mutableListOf()

                        paymentErrors.add(
                            PaymentError(
                                activityErrorCode,
                                errorMessage,
                                ""
                            )
                        )

                        // Only errors, with no successful results, are passed on together with the
                        // presenter's current payments.
                        p.onPaymentResult(PaymentResults(listOf(), paymentErrors), p.payments)

                        Analytics.trackEvent(
                            null,
                            "payment_error",
                            "signing error occurred",
                            null
                        )
                    }
                }
            }

            1 -> {
                // Only result code 99 shows a message; any other result for this request is
                // ignored.
                if (result.resultCode == 99) {
                    val snackbar = SnackbarBuilder((fragment as FaqContentFragment).view, 0)
                    snackbar.setMessage(R.string.MeetingAdmin_MeetingScheduled)
                    snackbar.show()
                }
            }

            2 -> {
                val presenter = (fragment as BudgetDetailsFragment2).presenter
                // Codes 4444 and 4445 first show their error; applySelection then runs for every
                // result code, including these two.
                when (result.resultCode) {
                    4444 -> {
                        presenter.view().showError(R.string.PFM_HH_SaveCategory_Similar_Error)
                    }

                    4445 -> {
                        presenter.view().showError(R.string.PFM_HH_SaveCategory_Error)
                    }
                }

                presenter.applySelection()
            }

            else -> {
                // Reading viewModelLazy.value creates the view model on first access. The result
                // code and data are read here and handled on the view model's scope and
                // dispatcher, so the work stops if that scope is cancelled.
                val viewModel = (fragment as ResultFragment).viewModelLazy.value
                val resultCode: Int? = result.resultCode
                val data = result.data
                CoroutineLauncher.launch(viewModel.viewModelScope, viewModel.dispatcher) {
                    viewModel.handleResult(resultCode, data)
                }
            }
        }
    }
}
