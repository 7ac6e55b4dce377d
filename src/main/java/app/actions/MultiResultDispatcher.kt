/*
 * Routes the result of a launched activity to one of five fragments, picked by kind, and applies
 * it to that fragment's presenter. Each branch checks its own result code (2001, RESULT_OK, 2 or
 * 2901). It returns quietly when the code or the expected extras are missing, except the fallback,
 * which reacts to any result. Parcelable extras are read with BundleCompat, and target must be the
 * fragment type its kind casts to.
 */
package app.actions

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.os.BundleCompat
import app.bank.disconnect.MarketingTermsFragment
import app.crossborder.CrossborderPaymentPresenter
import app.deposit.TransactionFilter
import app.fragment.BaseMvpFragment
import app.insights.InsightsPresenter
import insights2.InsightsView
import app.payment.form.OwnTransferPresenter
import app.payments.accounts.Product
import app.payments2.PisProviderInfo
import app.transactions5.TransactionListPresenter
import app.payment.ui.OwnTransferFragment
import app.ui.util.EventUtils
import nb.common.config.FeatureFlag
import nb.features.mmf.view.TransactionListFragment
import nb.features.pfm.insights.view.InsightsFragment

class MultiResultDispatcher(val target: BaseMvpFragment<*, *>, val kind: Int) :
    ActivityResultCallback<ActivityResult> {
        override fun onActivityResult(result: ActivityResult) {
            when (kind) {
                0 -> {
                    // Only result code 2001 with a data intent counts; anything else leaves the
                    // page untouched.
                    if (result.resultCode != 2001) return
                    val data = result.data ?: return
                    val fragment = target as BankDetailsFragment
                    // A picked country clears the page's missing-country error first.
                    fragment.showEmptyState()
                    // A missing country extra passes null on to onCountryChanged; focus then
                    // returns to the country picker.
                    val countryCode = data.getStringExtra("EXTRA_COUNTRY")
                    (fragment.presenter as CrossborderPaymentPresenter).onCountryChanged(countryCode)
                    fragment.binding().bankCountryPicker.requestFocus()
                }
                1 -> {
                    val fragment = target as OwnTransferFragment
                    val data = result.data
                    if (result.resultCode == Activity.RESULT_OK && data != null) {
                        val product = data.extras?.let {
                            BundleCompat.getParcelable(it, "selected_product", Product::class.java)
                        }
                        // A picked product wins; the other-bank flags matter only when none came
                        // back, and with OTHER_BANKS_TRANSFER off nothing further happens.
                        if (product != null) {
                            (fragment.presenter as OwnTransferPresenter).selectProduct(product)
                        } else {
                            val flags = fragment.featureToggles
                            if (flags.isEnabled(FeatureFlag.OTHER_BANKS_TRANSFER)) {
                                var tinkPisProviderInfo: PisProviderInfo? = null
                                // With the provider-list flag on, the transfer is always marked as
                                // other-bank and provider info comes from the extras, possibly
                                // null. With it off, the choice comes from a boolean extra
                                // defaulting to false, no provider info is passed, and a page
                                // event is sent whose path follows that choice.
                                if (flags.isEnabled(FeatureFlag.OTHER_BANKS_PAYMENT_PROVIDER_LIST)) {
                                    fragment.transferFromOtherBank = true
                                    tinkPisProviderInfo = data.extras?.let {
                                        BundleCompat.getParcelable(it, "tink_pis_provider_name", PisProviderInfo::class.java)
                                    }
                                } else {
                                    fragment.transferFromOtherBank = data.getBooleanExtra("other_bank_transfer", false)
                                    EventUtils.sendEventWithDefaults(
                                        fragment,
                                        if (fragment.transferFromOtherBank) "/payments/other-bank-transfer-form" else "/payments/own-transfer-form",
                                    )
                                }
                                (fragment.presenter as OwnTransferPresenter).setTransferFromOtherBank(
                                    fragment.transferFromOtherBank,
                                    tinkPisProviderInfo
                                )
                            }
                        }
                    }
                }
                2 -> {
                    val budgetUUID = result.data?.getStringExtra("EXTRA_PFM_BUDGET_ID")
                    // Needs result code 2 and a non-empty budget id; a missing budget name is
                    // passed on as an empty string.
                    if (result.resultCode == 2 && budgetUUID != null && budgetUUID.isNotEmpty()) {
                        val presenter = (target as InsightsFragment).presenter as InsightsPresenter
                        val budgetName = result.data?.getStringExtra("EXTRA_PFM_BUDGET_NAME") ?: ""
                        (presenter.getView() as InsightsView).showConfirmation(
                            budgetUUID,
                            budgetName,
                            presenter.budgetState.currentPeriod,
                            presenter.budgetPeriods,
                            null
                        )
                    }
                }
                3 -> {
                    if (result.resultCode == 2901) {
                        // The filter extra may be absent, which leaves the fragment's filter null.
                        val filter = result.data?.extras?.let {
                            BundleCompat.getParcelable(it, "extra_filter", TransactionFilter::class.java)
                        }
                        val fragment = target as TransactionListFragment
                        fragment.filter = filter
                        val presenter = fragment.presenter as TransactionListPresenter
                        // The presenter keeps a non-null filter; an empty one stands for none.
                        presenter.viewState = filter ?: TransactionFilter()
                        // Items are cleared before loading, so the reload starts from an empty
                        // list under the new filter.
                        presenter.getView().clearItems()
                        presenter.loadTransactions(false)
                    }
                }
                else -> {
                    // Runs on every result, whatever its code: a set listener handles back,
                    // otherwise the fragment pops the back stack.
                    val fragment = target as MarketingTermsFragment
                    if (fragment.listener != null) {
                        fragment.listener!!.onBack()
                    } else {
                        fragment.parentFragmentManager.popBackStack()
                    }
                }
            }
        }
    }
