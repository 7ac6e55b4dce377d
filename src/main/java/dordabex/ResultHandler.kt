/*
 * Receives an activity result and applies it to the fragment it was built for, choosing the
 * handling by kind. For kind 0, it reloads transactions or shows an error snackbar. For kind 1, it
 * either confirms a signed autopayment order through the presenter's e-invoice service or saves
 * the stored auto payment again. For any other kind, it closes a transaction screen on result code
 * 10. The kind 1 and other branches use the target's parentFragmentManager, which requires the
 * fragment to be attached.
 */
package dordabex

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import android.app.Activity
import android.content.Intent
import app.einvoice4.AutopaymentUpdateFragment
import com.cydalia.ncc.SnackbarBuilder
import androidx.fragment.app.Fragment
import faq.model.common.uitoolkit.R as UiToolkitResources
import nb.features.mmf.view.TransactionFragment
import rxutil.ObserveOnHelper
import scheduler.Schedulers
import app.einvoice.subscription.EditErrorHandler
import app.einvoice.subscription.SubscriptionEditPresenter2
import app.identity.CodeValue
import app.orders.DordaBexFragment

/**
 * kind decides what target is cast to: 0 a DordaBexFragment, 1 an
 * AutopaymentUpdateFragment, anything else a TransactionFragment. A mismatched pair throws
 * ClassCastException.
 */
class ResultHandler(
    val kind: Int,
    val target: Fragment,
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> { // DordaBexFragment
                val fragment = target as DordaBexFragment
                when (result.resultCode) {
                    Activity.RESULT_OK -> fragment.loadTransactions()
                    Activity.RESULT_CANCELED -> Unit
                    // 4444 and 4445 are app-specific codes mapped to two save-category error
                    // messages. Any other code falls to the else branch, whose toString value is
                    // discarded, so nothing happens.
                    4444 -> showError(
                        UiToolkitResources.string.PFM_HH_SaveCategory_Similar_Error,
                        fragment
                    )
                    4445 -> showError(
                        UiToolkitResources.string.PFM_HH_SaveCategory_Error,
                        fragment
                    )
                    else -> result.toString()
                }
            }
            1 -> { // AutopaymentUpdateFragment
                val fragment = target as AutopaymentUpdateFragment
                when (result.resultCode) {
                    Activity.RESULT_OK -> {
                        // Without result data, the handler returns at once, with no loading shown
                        // and nothing saved.
                        val data: Intent = result.data ?: return
                        val invoiceNumber = data.getStringExtra("order_reference")
                        val mandateNumber = data.getStringExtra("code")
                        // Both extras are required; if either is missing, the OK result is dropped
                        // without any message.
                        if (invoiceNumber != null && mandateNumber != null) {
                            val presenter = fragment.presenter as SubscriptionEditPresenter2
                            val code = CodeValue(mandateNumber)
                            presenter.view().showLoading()
                            val subscriptionId = presenter.subscription.subscriptionId
                            if (subscriptionId != null) {
                                // The signed order is confirmed through the e-invoice service's
                                // updateRecord (id, order reference, code), as the detail screen does.
                                val completable = presenter.einvoiceService.updateRecord(subscriptionId, invoiceNumber, code)
                                // Result is delivered on the main scheduler; failures go to
                                // EditErrorHandler. Inferred: success closes the edit screen.
                                ObserveOnHelper.observeOn(completable, completable, Schedulers.mainScheduler())
                                    .subscribe({
                                        // popBackStack after the state is saved would throw
                                        // IllegalStateException, so in that case the edit screen
                                        // stays open.
                                        if (!fragment.isStateSaved) {
                                            fragment.parentFragmentManager.popBackStack()
                                        }
                                    }, EditErrorHandler(presenter))
                            }
                        }
                    }
                    else -> {
                        // Any non-OK code, cancel included, submits the auto-payment info kept on
                        // the presenter again; when that info is null, nothing happens.
                        val presenter = fragment.presenter as SubscriptionEditPresenter2
                        presenter.autoPaymentInfo?.let { presenter.saveAutoPayment(it) }
                    }
                }
            }
            else -> if (result.resultCode == 10) {
                // The cast happens only for code 10, so a target of another type fails only when
                // that code arrives.
                val transactionsFragment = target as TransactionFragment
                transactionsFragment.parentFragmentManager.popBackStack()
            }
        }
    }

    private fun showError(messageId: Int, fragment: Fragment) {
        val snackbar = SnackbarBuilder(fragment.view, 0)
        // The error style is set before the message and before show, so the snackbar is styled
        // from the moment it appears.
        snackbar.setErrorStyle()
        snackbar.setMessage(messageId)
        snackbar.show()
    }
}
