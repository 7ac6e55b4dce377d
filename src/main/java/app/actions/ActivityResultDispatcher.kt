/*
 * Routes the results of launched activities back to the fragment that launched them. actionId
 * picks the branch that runs and the fragment type that owner is cast to. Each branch reads extras
 * from the returned Intent and hands them to that fragment's presenter, view or view model, then
 * moves focus, shows a message or reloads data. A resultCode of -1 is Activity.RESULT_OK and 0 is
 * RESULT_CANCELED. actionId and owner must be paired correctly, because an owner of the wrong type
 * fails its cast with ClassCastException.
 */
package app.actions

import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import app.actions3.DirectDebitPresenter
import app.base.BaseFragment
import app.cards.view.SigningFragment
import app.crossborder.CrossBorderPaymentPresenter
import app.crossborder.CrossBorderPaymentPresenter2
import app.directdebit4.ApplyAgreementFragment
import app.dispute.ui.TransactionDetailsPresenter
import app.einvoice.subscription.SubscriptionDetailPresenter
import app.einvoice4.EinvoiceSubscriptionFragment
import insights.overview.InsightsOverviewFragment
import app.form.input.AbstractPaymentFormFragment
import app.loan.invoice.RecurringPayment
import app.payment.form.BasePaymentPresenter
import app.payments.accounts.Product
import app.telemetry.Telemetry
import app.tink.model.TinkTransaction
import app.transactions3.TransactionDetailsFragment
import com.cydalia.ncc.NccFullScreenIconDialog
import com.cydalia.ncc.SnackbarBuilder
import faq.model.common.uitoolkit.R
import nb.features.microwebapps.view.CalvaFenFragment
import org.koin.android.ext.android.get

/**
 * owner must be the fragment type that actionId's branch casts to; any actionId outside 0 to 8,
 * including negatives, falls to the else branch and needs an AbstractPaymentFormFragment.
 */
class ActivityResultDispatcher(
    val owner: androidx.fragment.app.Fragment,
    val actionId: Int
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (actionId) {
            0 -> {
                // Only RESULT_OK with an Intent updates the from account; any other result leaves
                // the form as it was.
                if (result.resultCode == -1) {
                    val data = result.data
                    if (data != null) {
                        val crossBorderAccountsFragment = owner as CrossBorderAccountsFragment
                        crossBorderAccountsFragment.binding.accountSelectorFieldFrom.input.clearError()
                        val crossBorderPresenter = crossBorderAccountsFragment.presenter as CrossBorderPaymentPresenter
                        // Once data is present the selected_product Parcelable is required: if it
                        // is missing this throws after clearError has run but before initFrom is
                        // called.
                        val product = data.extras?.let { BundleCompat.getParcelable(it, "selected_product", Product::class.java) } ?: throw IllegalArgumentException("Required value was null.")
                        crossBorderPresenter.initFrom(product, crossBorderAccountsFragment.requireContext())
                        crossBorderAccountsFragment.binding.accountSelectorFieldFrom.input.requestFocus()
                    }
                }
            }

            1 -> {
                // No resultCode check here: any returned Intent is used, and it must carry
                // EXTRA_PAYMENT_CODE or the callback throws.
                if (result.data != null) {
                    val beneficiaryDetailsView = owner as CrossborderPaymentInfoFragment
                    beneficiaryDetailsView.binding
                    val str = result.data?.getStringExtra("EXTRA_PAYMENT_CODE") ?: throw IllegalArgumentException("Required value was null.")
                    // The same string is shown on the view and stored on the presenter, so both
                    // hold the same payment code.
                    beneficiaryDetailsView.showPaymentReference(str)
                    (beneficiaryDetailsView.presenter as CrossBorderPaymentPresenter2).setPaymentCode(str)
                    beneficiaryDetailsView.binding.continueButton.requestFocus()
                }
            }

            2 -> {
                val resultCode = result.resultCode
                val fragment: Fragment = owner
                // Telemetry is resolved from Koin through the fragment; resultDialog may return
                // null, and then nothing is shown.
                val telemetry = fragment.get<Telemetry>()
                val dialog = telemetry.resultDialog(resultCode, result.data, fragment.requireContext())
                // The dialog goes to the parent fragment manager, tagged with
                // NccFullScreenIconDialog's simple class name.
                dialog?.show(fragment.parentFragmentManager, NccFullScreenIconDialog::class.java.simpleName)
            }

            3 -> {
                val data = result.data
                val tinkTransaction = data?.extras?.let { BundleCompat.getParcelable(it, "tink_transaction", TinkTransaction::class.java) }
                val transactionDetailsFragment = owner as TransactionDetailsFragment
                // The product id is read from the current arguments before they are replaced
                // below, so the new bundle carries the old id forward.
                val string = transactionDetailsFragment.requireArguments().getString("extra_tink_product_id")
                val resultCode = result.resultCode
                // For -1 and 4444 both a returned transaction and a product id are required, or
                // the callback throws; the fragment's arguments are then swapped for a fresh
                // Bundle holding only those two values.
                if (resultCode in setOf(-1, 4444)) {
                    if (tinkTransaction == null || string == null) {
                        throw IllegalArgumentException("Failed requirement.")
                    }
                    transactionDetailsFragment.arguments = Bundle().apply {
                        putParcelable("extra_tink_transaction", tinkTransaction)
                        putString("extra_tink_product_id", string)
                    }
                }
                val presenter = transactionDetailsFragment.presenter as TransactionDetailsPresenter
                // Every code except 0 reloads, and 4444 and 4445 show their message first. For
                // example, 4445 leaves the arguments untouched and reloads with whatever
                // transaction the Intent carried, which may be null.
                if (resultCode != 0) {
                    when (resultCode) {
                        4444 -> presenter.view().showMessage(R.string.PFM_HH_SaveCategory_Similar_Error)
                        4445 -> presenter.view().showMessage(R.string.PFM_HH_SaveCategory_Error)
                    }
                    presenter.loadTransactionDetails(tinkTransaction, string)
                }
            }

            4 -> {
                val resultCode = result.resultCode
                val applyAgreementFragment = owner as ApplyAgreementFragment
                // Non-OK results stop here, and an OK result with no Intent does nothing.
                if (resultCode != -1) {
                    return
                }
                result.data?.let {
                    val directDebitPresenter = applyAgreementFragment.presenter as DirectDebitPresenter
                    // The selected_product Parcelable becomes the presenter's creditor and is
                    // shown as the account; missing extras throw.
                    val selectedProduct = it.extras?.let { extras -> BundleCompat.getParcelable(extras, "selected_product", Product::class.java) } ?: throw IllegalArgumentException("Required value was null.")
                    directDebitPresenter.creditor = selectedProduct
                    directDebitPresenter.view.showAccount(selectedProduct)
                }
            }

            5 -> {
                val signingFragment = owner as SigningFragment
                // RESULT_OK forwards the signable and code extras, either of which may be null;
                // RESULT_CANCELED reports signing_cancelled; any other code is ignored.
                when (result.resultCode) {
                    -1 -> signingFragment.finishWithResult(-1, result.data?.getStringExtra("signable"), result.data?.getStringExtra("code"))
                    0 -> signingFragment.finishWithResult(0, "signing_cancelled", null)
                }
            }

            6 -> {
                val einvoiceSubscriptionFragment = owner as EinvoiceSubscriptionFragment
                // Any non-OK result refetches the subscription details; OK passes the Intent along
                // with 3519, while ActivityResultListener's branch 2 makes the same call with
                // 8152.
                if (result.resultCode == -1) {
                    (einvoiceSubscriptionFragment.presenter as SubscriptionDetailPresenter).handleActivityResult(result.data, 3519)
                } else {
                    (einvoiceSubscriptionFragment.presenter as SubscriptionDetailPresenter).fetchSubscriptionDetails()
                }
            }

            7 -> {
                // Only resultCode 99 gives feedback, as a snackbar anchored on the fragment's web
                // view.
                if (result.resultCode == 99) {
                    val snackbarBuilder = SnackbarBuilder((owner as CalvaFenFragment).webView, 0)
                    snackbarBuilder.setMessage(R.string.MeetingAdmin_MeetingScheduled)
                    snackbarBuilder.show()
                }
            }

            8 -> {
                // The same two codes that rewrite the transaction arguments above trigger a reload
                // of the insights overview here.
                if (result.resultCode in setOf(-1, 4444)) {
                    (owner as InsightsOverviewFragment).getViewModel().loadOverview()
                }
            }

            else -> {
                val paymentFormFragment = owner as AbstractPaymentFormFragment
                // Only resultCode 90 with an Intent updates the contact; getParcelableExtra yields
                // null when the extra is absent, and that null is passed on.
                if (result.resultCode == 90) {
                    result.data?.let {
                        val recurringPayment = it.getParcelableExtra<RecurringPayment>("extra_recurrence_selected")
                        (paymentFormFragment.presenter as BasePaymentPresenter<*>).updateContact(recurringPayment)
                    }
                }
            }
        }
    }
}
