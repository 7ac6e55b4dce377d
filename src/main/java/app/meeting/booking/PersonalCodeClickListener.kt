/*
 * Handles a click in one of three modes chosen by padding, and each mode fixes the types of
 * composable and parcelable. Mode 0 takes a single-text adviser holder and a
 * PreBookedMeetingAdvisor. Mode 1 takes an AccountRecentsFragment and a Transaction. Any other
 * mode takes a PersonalCodeOverviewFragment and an optional Bundle. Passing the wrong types throws
 * ClassCastException at click time.
 */
package app.meeting.booking

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import app.accounts.DispatchingAction
import app.accounts.TransactionPresenter
import app.analytics.BarcodeHelper
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.welleza.summary.DisputeActionCallback
import app.common.features.FeatureFlags
import app.focus.PersonalCodeSetupFragment
import app.prebooking.PreBookedMeetingAdvisor
import app.transactions4.Transaction
import accounts.view.AccountRecentsFragment
import app.ui.util.EventUtils
import faq.model.common.uitoolkit.FragmentTransactions
import nb.features.authentication.personalcode.view.PersonalCodeOverviewFragment

class PersonalCodeClickListener(val composable: Any, val parcelable: Parcelable?, val padding: Int): View.OnClickListener  {

    override fun onClick(view: View) {
        when (padding) {
            0 -> (composable as AdviserListAdapter.SingleTextViewHolder).outer.listener.selectAdvisor(parcelable as PreBookedMeetingAdvisor)
            1 -> {
                val transactionPresenter = (composable as AccountRecentsFragment).presenter as TransactionPresenter
                val transaction = parcelable as Transaction

                // Sends the transaction into subtransaction navigation with the presenter's
                // feature flags and two callbacks built on the same presenter, tagged 0 and 1.
                BarcodeHelper.navigateToSubtransactions(
                    transaction,
                    transactionPresenter.features.value as FeatureFlags,
                    DispatchingAction(0, transactionPresenter, transaction),
                    DisputeActionCallback(1, transactionPresenter)
                )
            }
            else -> {
                // The interaction is tracked before the demo check, so demo clicks are counted
                // too.
                Analytics.trackInteraction("Personalcode-Enrollment-Enable", InteractionEvent.ComponentType.BUTTON, null)
                val personalCodeOverviewFragment = composable as PersonalCodeOverviewFragment
                if (personalCodeOverviewFragment.variant.isDemo) {
                    EventUtils.showNotSupportedDialog(personalCodeOverviewFragment)
                } else {
                    personalCodeOverviewFragment.hideAllButtons()
                    val personalCodeSetupFragment = PersonalCodeSetupFragment()
                    // A null parcelable gives the setup fragment an empty Bundle rather than no
                    // arguments.
                    personalCodeSetupFragment.arguments = parcelable as Bundle? ?: Bundle()
                    val hostListener = personalCodeOverviewFragment.hostListener
                    // A host listener, when set, receives the new fragment. Otherwise the overview
                    // fragment's parent manager replaces the current fragment directly.
                    if (hostListener != null) {
                        hostListener.onResult(personalCodeSetupFragment)
                    } else {
                        val parentFragmentManager = personalCodeOverviewFragment.getParentFragmentManager()
                        FragmentTransactions.replaceFragmentAndCommit(parentFragmentManager, personalCodeSetupFragment)
                    }
                }
            }
        }
    }
}
