/*
 * Receives activity results for four screens and applies each to its fragment or presenter: chosen
 * transfer charges on the cross-border payment form, a deferred action for investor
 * classification, a sent state for direct debit enrolment, and a newly selected account product
 * for an autopayment update.
 */
package app.ui.listeners2

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import app.bundle.ActionDispatcher
import app.crossborder.CrossBorderPaymentPresenter
import app.directdebit.DirectDebitUtils
import app.einvoice.subscription.SubscriptionEditPresenter2
import app.einvoice4.AutopaymentUpdateFragment
import app.identity.AutoPaymentInfo
import app.payments.accounts.Product
import app.ui.util.EventUtils
import nb.features.directdebit.view.DirectDebitAgreementListFragment
import nb.features.savings.views.investorclassification.InvestorClassificationV2Fragment

// Shared activity result callback; [kind] selects the screen that registered it.
class ResultDispatcher(
    val kind: Int,
    val target: Fragment,
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> {
                val data = result.data ?: return
                val selected = data.getStringExtra("EXTRA_CHARGES")
                with(target as PaymentInfoFragment) {
                    // Payer input is enabled only when the charge is exactly "payer"; a missing
                    // extra gives null, disables it and reaches setTransferCharges as null.
                    setPayerInputEnabled(selected?.compareTo("payer") == 0)
                    (presenter as CrossBorderPaymentPresenter).setTransferCharges(selected)
                    // Focus returns to the charges field after the presenter is updated.
                    binding.chargesInput.requestFocus()
                }
            }
            // The result is not read here; it is wrapped with the fragment in ActionDispatcher
            // kind 0 and handed to EventUtils.runOnResume.
            1 -> EventUtils.runOnResume(
                target as InvestorClassificationV2Fragment,
                { ActionDispatcher(0, target, result).invoke() },
            )
            2 -> {
                val fragment = target as DirectDebitAgreementListFragment
                // Only an OK result for a config that DirectDebitUtils calls an enrolment variant
                // resets the list and shows the sent state; anything else is ignored.
                if (result.resultCode == Activity.RESULT_OK) {
                    if (DirectDebitUtils.isEnrolmentVariant(fragment.config)) {
                        fragment.resetAndShowSent()
                    }
                }
            }
            else -> {
                val fragment = target as AutopaymentUpdateFragment
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    if (data != null) {
                        val presenter = fragment.presenter as SubscriptionEditPresenter2
                        val extras = data.extras
                        // BundleCompat reads the Parcelable with an explicit class; missing extras
                        // leave selected null, so requireNotNull throws.
                        val selected = if (extras != null) {
                            BundleCompat.getParcelable(extras, "selected_product", Product::class.java)
                        } else {
                            null
                        }
                        // A result with extras but no "selected_product" also throws here.
                        val product = requireNotNull(selected)
                        // Only the product changes; dates and amount are carried over.
                        presenter.autoPaymentInfo = AutoPaymentInfo(
                            product.number,
                            presenter.autoPaymentInfo?.startDate,
                            presenter.autoPaymentInfo?.expireDate,
                            presenter.autoPaymentInfo?.amountLimit,
                        )
                        // loadAccount runs after autoPaymentInfo is replaced, so it sees the new
                        // product number.
                        presenter.loadAccount()
                    }
                }
            }
        }
    }
}
