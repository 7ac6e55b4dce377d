/*
 * Handles clicks for several screens and a service. actionId chooses the branch and the type
 * target is cast to; target is a ComponentCallbacks, so both fragments and a Service fit. The
 * largest branch validates the cross-border account form on continue: it tracks analytics, checks
 * the required fields in a fixed order, records the first field that fails, and then either shows
 * the transfer or moves focus to that field. The other branches confirm the summary through a
 * fragment result, start loading loan application details, confirm a dialog, and open the text
 * chat activity from the background service.
 */
package app.actions

import android.content.ComponentCallbacks
import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import app.analytics2.Analytics
import app.analytics2.AnalyticsKey
import app.analytics2.CustomData
import app.analytics2.InteractionEvent.ComponentType
import app.crossborder.CrossBorderPaymentPresenter
import app.crossborder.rules.addressCountryIndex
import app.crossborder.rules.isMarketThree
import app.crossborder.rules.isNorwayMarket
import app.home.content.ProductType
import app.loanapplication.LoanApplicationFragment
import app.loans.LoanApplicationsViewModel
import app.loans.LoanApplicationTypeLoader
import app.loans.tracking.LoanTracking
import app.loan.invoice.AccountType
import app.ui3.RegexUtils
import com.cydalia.ncc.NccFullScreenConfirmationDialog
import kotlinx.coroutines.launch
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R
import nb.features.payment.crossborder.R as AppResources
import nb.features.textchat.TextChatActivity
import nb.features.textchat.TextChatBackgroundService

class ViewClickListener(
    val target: ComponentCallbacks,
    val actionId: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionId) {
            0 -> {
                val crossBorderPresenter = (target as CrossBorderAccountsFragment).presenter as CrossBorderPaymentPresenter
                // focusedView stays -1 until a check fails, and each later check assigns it only
                // while it is still negative, so the first failing field in check order wins. For
                // example, with both from and to empty it ends as the from selector.
                var focusedView = -1

                // The continue interaction is tracked only while CROSSBORDER_OWNTRANSFER_V2 is
                // off.
                if (!crossBorderPresenter.features.isEnabled(FeatureFlag.CROSSBORDER_OWNTRANSFER_V2)) {
                    Analytics.trackInteraction("continue", ComponentType.BUTTON, value = if (crossBorderPresenter.paymentData.approved) "true" else "false")
                }

                val paymentDraft = crossBorderPresenter.paymentDraft
                Analytics.trackInteraction("favorite-account-used", ComponentType.OTHER,
                    value = if (paymentDraft.from == crossBorderPresenter.defaultText) "true" else "false"
                )
                // Null account types are reported as the name of INVALID_VALUE.
                Analytics.trackInteraction("from-account-type", ComponentType.OTHER, value = (paymentDraft.fromAccountNumberType ?: AccountType.INVALID_VALUE).name)
                Analytics.trackInteraction("to-account-type", ComponentType.OTHER, value = (paymentDraft.toAccountNumberType ?: AccountType.INVALID_VALUE).name)
                // firstLoad is reset here and then used as the failure flag: every failed check
                // sets it to true, and the last step reads it.
                crossBorderPresenter.firstLoad = false
                if (paymentDraft.from.isNullOrEmpty()) {
                    Analytics.trackEvent(null, "crossborderpayment_error", "from-account-not-selected", null)
                    crossBorderPresenter.firstLoad = true
                    focusedView = AppResources.id.account_selector_field_from
                    crossBorderPresenter.accountsView?.showAccountSelector()
                }
                val variant = crossBorderPresenter.variant
                // A non-empty to account can still fail in two ways: the same-account rule below,
                // or a match with the thumbnail's normalized number.
                if (!paymentDraft.to.isNullOrEmpty()) {
                    // Sending to the same account as the one paid from is not allowed
                    if (variant.index() == 1 && !paymentDraft.from.isNullOrEmpty() && paymentDraft.from.equals(paymentDraft.to, ignoreCase = true)) {
                        crossBorderPresenter.firstLoad = true
                        if (focusedView < 0) {
                            focusedView = AppResources.id.account_selector_field_to
                        }
                        crossBorderPresenter.accountsView?.showPicker()
                    } else {
                        // toAccount goes through RegexUtils.replace with a single-space pattern
                        // and an empty replacement before a case-insensitive compare with the
                        // thumbnail's normalizedNumber; a null thumbnail never matches.
                        val toAccount = paymentDraft.to
                        if (crossBorderPresenter.paymentData.thumbnail?.normalizedNumber.equals(if (toAccount != null) RegexUtils.replace("[ ]", toAccount, "") else null, ignoreCase = true)) {
                            crossBorderPresenter.firstLoad = true
                            if (focusedView < 0) {
                                focusedView = AppResources.id.account_selector_field_to
                            }
                            crossBorderPresenter.accountsView?.showPicker()
                        }
                    }
                } else {
                    // An empty to account resets the account view instead of showing the picker.
                    Analytics.trackEvent(null, "crossborderpayment_error", "to-account-not-selected", null)
                    crossBorderPresenter.firstLoad = true
                    if (focusedView < 0) {
                        focusedView = AppResources.id.account_selector_field_to
                    }
                    crossBorderPresenter.accountsView?.reset()
                }
                if (variant.index() == 0 || variant.index() == 1 || variant.index() == 2) {
                    val line1 = crossBorderPresenter.values[0]
                    if (line1.isNullOrEmpty()) {
                        Analytics.trackEvent(null, "crossborderpayment_error", "street-and-apartment-missing", null)
                        crossBorderPresenter.firstLoad = true
                        if (focusedView < 0) {
                            focusedView = AppResources.id.payment_recipient_address_field
                        }
                        crossBorderPresenter.accountsView?.showCreditorName(crossBorderPresenter.stringProvider.getString(R.string.Payment_CrossBorder_Error_RecpAddress1_Empty))
                    }
                    if (variant.index() == 0 || variant.index() == 1) {
                        val line2 = crossBorderPresenter.values[1]
                        if (line2.isNullOrEmpty()) {
                            Analytics.trackEvent(null, "crossborderpayment_error", "town-and-zip-code-missing", null)
                            crossBorderPresenter.firstLoad = true
                            if (focusedView < 0) {
                                focusedView = AppResources.id.payment_recipient_address_field
                            }
                            crossBorderPresenter.accountsView?.showMessageText(crossBorderPresenter.stringProvider.getString(R.string.error_TownAndZipcode_empty))
                        }
                    }
                    val countryIndex = variant.addressCountryIndex()
                    val country = crossBorderPresenter.values[countryIndex]
                    // A missing country marks a failure but never sets focusedView, so when it is
                    // the only failure the method ends without calling showTransfer or showCount.
                    if (country.isNullOrEmpty()) {
                        Analytics.trackEvent(null, "crossborderpayment_error", "country-not-selected", null)
                        crossBorderPresenter.firstLoad = true
                        crossBorderPresenter.accountsView?.showLoadingDialog()
                    }
                }
                // Format checks run for any variant, and only on non-empty values: index 0 always,
                // index 1 unless isMarketThree holds, and index 2 only when isNorwayMarket holds.
                if (!crossBorderPresenter.values[0].isNullOrEmpty() && !crossBorderPresenter.validateField(0, crossBorderPresenter.values[0] ?: "")) {
                    if (focusedView < 0) {
                        focusedView = AppResources.id.payment_recipient_address_field
                    }
                    crossBorderPresenter.firstLoad = true
                }
                if (!variant.isMarketThree() && !crossBorderPresenter.values[1].isNullOrEmpty() && !crossBorderPresenter.validateField(1, crossBorderPresenter.values[1] ?: "")) {
                    if (focusedView < 0) {
                        focusedView = AppResources.id.payment_recipient_address_field
                    }
                    crossBorderPresenter.firstLoad = true
                }
                if (variant.isNorwayMarket() && !crossBorderPresenter.values[2].isNullOrEmpty() && !crossBorderPresenter.validateField(2, crossBorderPresenter.values[2] ?: "")) {
                    if (focusedView < 0) {
                        focusedView = AppResources.id.payment_recipient_address_field
                    }
                    crossBorderPresenter.firstLoad = true
                }
                // If no check failed, the draft and payment data go to showTransfer; otherwise
                // focus moves to the first failing field, when one was recorded.
                if (!crossBorderPresenter.firstLoad) {
                    crossBorderPresenter.accountsView?.showTransfer(paymentDraft, crossBorderPresenter.paymentData)
                } else if (focusedView > 0) {
                    crossBorderPresenter.accountsView?.showCount(focusedView)
                }
            }

            1 -> {
                Analytics.trackInteraction("everything-is-correct", ComponentType.BUTTON, null)
                // The bundle is set on the parent fragment manager under REQUEST_SUMMARY, where a
                // listener registered for that key receives it.
                val bundle = bundleOf("RESULT_OK" to -1)
                (target as CrossBorderSummaryFragment).parentFragmentManager.setFragmentResult("REQUEST_SUMMARY", bundle)
            }

            2 -> {
                val loanApplicationFragment = target as LoanApplicationFragment
                val loanApplicationsViewModel = loanApplicationFragment.presenter as LoanApplicationsViewModel
                val applicationId = loanApplicationFragment.applicationId
                loanApplicationsViewModel.view().showLoading()
                // The job is stored in loadJob and runs in the view model's scope; launch returns
                // at once, so the tracking event below is sent before loading finishes.
                loanApplicationsViewModel.loadJob = loanApplicationsViewModel.scope.launch {
                    LoanApplicationTypeLoader(loanApplicationsViewModel, applicationId).load()
                }
                // The tracking data names the loans template, a deferred link event and the
                // view-loan-applications-details label.
                val customData = CustomData()
                customData.put(AnalyticsKey.WA_EVENT_TEMPLATE, ProductType.LOANS.trackingName)
                customData.put(AnalyticsKey.WA_EVENT_EVENT, "link")
                customData.put(AnalyticsKey.WA_EVENT_LABEL, "view-loan-applications-details")
                customData.put(AnalyticsKey.WA_EVENT_MODE, "deferred")
                LoanTracking.sendEvent("view-loan-applications-details", customData)
            }

            3 -> (target as NccFullScreenConfirmationDialog).notifyConfirmButtonClicked(-3, false)
            else -> {
                // The Intent targets TextChatActivity, is built from the service's application
                // context, and sets showChatDisconnectDialog to true.
                val service = target as TextChatBackgroundService
                service.startActivity(
                    Intent(service.applicationContext, TextChatActivity::class.java).apply {
                        putExtra("showChatDisconnectDialog", true)
                        // FLAG_ACTIVITY_NEW_TASK, required when starting from a service
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                )
            }
        }
    }
}
