/*
 * Handles activity results for three screens, chosen by kind: 0 for an own or other-bank transfer
 * form, 1 for insights, and any other value for the contact list. The owner fragment is cast to
 * the type that kind expects, so a mismatched pair throws ClassCastException when a result
 * arrives. Each branch reads a parcelable extra through BundleCompat and passes it to that
 * fragment's presenter or view.
 */
package app.payment.ui

import address.Beneficiary
import android.app.Activity
import app.beneficiary.BeneficiaryListView
import app.fragment.BaseMvpFragment
import app.insights.InsightsPresenter
import pfm.data.FinancialPeriod
import app.payment.form.OwnTransferPresenter
import app.payments.accounts.Product
import app.ui.util.EventUtils
import app.ui.util.NavigationViews
import beneficiary.BeneficiarySearchPresenter
import com.cydalia.ncc.SnackbarBuilder
import insights2.SavedPeriods
import faq.model.common.uitoolkit.R
import nb.features.beneficiaries.view.ContactListFragment
import nb.features.pfm.insights.view.InsightsFragment
import androidx.activity.result.ActivityResult
import androidx.core.os.BundleCompat
import androidx.activity.result.ActivityResultCallback

class ActivityResultHandler(val owner: BaseMvpFragment<*, *>, val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> {
                val baseFragment = owner as OwnTransferFragment

                // A missing intent, extras bundle or product gives null here, and the check below
                // treats that the same as a cancelled result.
                result.data?.extras?.let { extras ->
                    BundleCompat.getParcelable(extras, "selected_product", Product::class.java)
                }.let { addAccount ->
                    if (result.resultCode == Activity.RESULT_OK && addAccount != null) {
                        val presenter2 = baseFragment.presenter as OwnTransferPresenter

                        // The old destination label is read before setToAccount replaces the
                        // account, so it can be compared with the message afterwards.
                        val label = presenter2.getToAccountLabel()
                        presenter2.setToAccount(addAccount)
                        val theVariant = presenter2.variant
                        if (presenter2.paymentVariant.allowsUrgent(theVariant)) {
                            val ownTransfer = presenter2.transfer
                            val equals = ownTransfer.ownMessage != null
                                    && ownTransfer.ownMessage == label
                            // The message follows the new account only when it is empty or still
                            // equals the old label, so text the user typed is kept. For example,
                            // message "Savings" with old label "Savings" becomes the new label,
                            // while "Rent" stays.
                            if (ownTransfer.ownMessage.isNullOrEmpty()
                                || equals
                            ) {
                                presenter2.updateTo(presenter2.getToAccountLabel())
                            }
                        }
                        presenter2.refresh()
                    }
                }
                // The screen event is sent for every result, including cancelled ones and those
                // without a product.
                val screenName: String = if (baseFragment.transferFromOtherBank)
                    "/payments/other-bank-transfer-form"
                else
                    "/payments/own-transfer-form"
                EventUtils.sendEventWithDefaults(
                    baseFragment, screenName
                )
            }

            1 -> {
                val fragment = owner as InsightsFragment
                // Result code 1 carries a chosen period, 2 shows a generic error snackbar, and any
                // other code is ignored.
                when (result.resultCode) {
                    1 -> {
                        val data = result.data
                        if (data != null) {
                            val savedPeriod = data.extras?.let { extras ->
                                BundleCompat.getParcelable(extras, "EXTRA_PFM_PERIOD", FinancialPeriod::class.java)
                            }
                            if (savedPeriod != null) {
                                val presenter = fragment.presenter as InsightsPresenter
                                // The current period is replaced by whatever
                                // SavedPeriods.findSavedPeriod returns for the presenter's
                                // periods, the current period and the saved one.
                                presenter.budgetState.currentPeriod = SavedPeriods.findSavedPeriod(
                                    presenter.periods, presenter.budgetState.currentPeriod, savedPeriod
                                )
                            }
                        }
                    }

                    2 -> {
                        val activity = fragment.requireActivity()
                        val layout = NavigationViews.getNavigationContentFrame(activity)
                        val snackbar = SnackbarBuilder(layout, 0)
                        snackbar.errorStyle()
                        snackbar.message(R.string.error_general)
                        snackbar.show()
                    }
                }
            }

            else -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    val baseFragment = owner as ContactListFragment
                    val listPresenter =
                        baseFragment.presenter as BeneficiarySearchPresenter
                    // Throws IllegalArgumentException if an OK result lacks the
                    // "recipient_beneficiary" extra.
                    val beneficiary = requireNotNull(
                        result.data?.extras?.let { extras ->
                            BundleCompat.getParcelable(
                                extras,
                                "recipient_beneficiary", Beneficiary::class.java
                            )
                        }
                    )
                    val listView = listPresenter.getView() as BeneficiaryListView
                    listView.openDetails(beneficiary)
                }
            }
        }
    }
}
