/*
 * Handles activity results for a second set of fragments, choosing both the branch and the type
 * owner is cast to from actionId, as ActivityResultDispatcher does but with its own numbering. The
 * branches cover the cross-border recipient account and currency, an e-invoice subscription, a
 * beneficiary edit and a status refresh. Each one pushes the returned extras into the owner's
 * presenter or view model. An owner of the wrong type for an actionId fails with
 * ClassCastException.
 */
package app.actions

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import beneficiary.BeneficiaryDetailPresenter
import address.Beneficiary
import app.mellenix.ui2.MelleNixActivateFragment
import app.crossborder.CrossBorderPaymentPresenter
import app.crossborder.CrossBorderPaymentPresenter2
import app.crossborder.rules.isCurrencySelectable
import app.einvoice.subscription.SubscriptionDetailPresenter
import app.einvoice4.EinvoiceSubscriptionFragment
import app.loan.invoice.Reservation
import app.payments.beneficiary.BeneficiaryDetailsFragment
import app.ui.util.EventUtils
import faq.model.common.uitoolkit.R

class ActivityResultListener(
    val actionId: Int,
    val owner: Fragment
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (actionId) {
            0 -> {
                // This branch accepts resultCode 1 only, not RESULT_OK; a Reservation under
                // EXTRA_PAYMENT_DATA is then required, or the callback throws.
                if (result.resultCode == 1) {
                    val data = result.data
                    if (data != null) {
                        val crossBorderAccountsFragment = owner as CrossBorderAccountsFragment
                        crossBorderAccountsFragment.binding.accountSelectorFieldTo.input.clearError()
                        val crossBorderPresenter = crossBorderAccountsFragment.presenter as CrossBorderPaymentPresenter
                        crossBorderPresenter.updatePaymentData(data.extras?.let { BundleCompat.getParcelable(it, "EXTRA_PAYMENT_DATA", Reservation::class.java) } ?: throw IllegalArgumentException("Required value was null."))
                        crossBorderAccountsFragment.binding.accountSelectorFieldTo.input.requestFocus()
                    }
                }
            }

            // The result code is not checked; any returned Intent must carry EXTRA_CURRENCY.
            1 -> {
                result.data?.let {
                    val currency = it.getStringExtra("EXTRA_CURRENCY") ?: throw IllegalArgumentException("Required value was null.")
                    val crossBorderPresenter = (owner as CrossborderPaymentInfoFragment).presenter as CrossBorderPaymentPresenter2
                    // Nothing changes unless the variant allows currency choice and the picked
                    // currency differs from the one already on paymentData, so picking the same
                    // currency again does nothing.
                    if (crossBorderPresenter.variant.isCurrencySelectable() && crossBorderPresenter.paymentData.currency != currency) {
                        // The "send as" choice is switched off for a currency picked this way.
                        crossBorderPresenter.suggestedCurrencyEnabled = false
                        crossBorderPresenter.view().setSendAsEnabled(crossBorderPresenter.suggestedCurrencyEnabled)
                        // The current amount becomes the received amount: 150.5 gives "150.5" and
                        // a BigDecimal of 150.5, while a null amount gives "" and a null received
                        // amount.
                        val str = crossBorderPresenter.paymentData.amount?.toString() ?: ""
                        crossBorderPresenter.view().hideSendAmount()
                        crossBorderPresenter.view().hideReceiveAmount()
                        crossBorderPresenter.view().hideSendAsRow()
                        crossBorderPresenter.view().setSendAsLabel(R.string.Payment_CrossBorder_Currency)
                        crossBorderPresenter.setReceivedAmount(str.toBigDecimalOrNull())
                        crossBorderPresenter.view().showReceivedAmount(crossBorderPresenter.getMaxDecimals(str), str)
                        crossBorderPresenter.view().setReceiverCurrencyLabel(currency)
                        // amountEntered and the receiver currency are set before onAmountChanged
                        // runs on the same string.
                        crossBorderPresenter.amountEntered = true
                        crossBorderPresenter.setReceiverCurrency(currency)
                        crossBorderPresenter.onAmountChanged(str, false, false)
                    }
                }
            }

            2 -> {
                val einvoiceSubscriptionFragment = owner as EinvoiceSubscriptionFragment
                // Non-OK results refetch the details; OK forwards the Intent with 8152 instead of
                // the 3519 used by ActivityResultDispatcher.
                if (result.resultCode == -1) {
                    (einvoiceSubscriptionFragment.presenter as SubscriptionDetailPresenter).handleActivityResult(result.data, 8152)
                } else {
                    (einvoiceSubscriptionFragment.presenter as SubscriptionDetailPresenter).fetchSubscriptionDetails()
                }
            }

            3 -> {
                if (result.resultCode == -1) {
                    // An OK result without a recipient_beneficiary Parcelable leaves the shown
                    // details unchanged.
                    val beneficiary = result.data?.extras?.let { BundleCompat.getParcelable(it, "recipient_beneficiary", Beneficiary::class.java) }
                    if (beneficiary != null) {
                        val beneficiaryDetailPresenter = (owner as BeneficiaryDetailsFragment).presenter as BeneficiaryDetailPresenter
                        beneficiaryDetailPresenter.beneficiary = beneficiary
                        beneficiaryDetailPresenter.showDetails()
                    }
                }
            }

            else -> {
                val melleNixActivateFragment = owner as MelleNixActivateFragment
                // Every result, whatever its code, ends in refreshStatus(true), which is handed to
                // EventUtils.runOnResume with the fragment instead of being called at once.
                EventUtils.runOnResume(melleNixActivateFragment) {
                    melleNixActivateFragment.viewModel.refreshStatus(true)
                }
            }
        }
    }
}
