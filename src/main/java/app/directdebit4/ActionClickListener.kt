/*
 * Handles a click by switching on i, and each branch casts obj to the fragment type it needs. Case
 * 0 records a delete interaction and asks an AgreementDetailFragment to confirm deletion. Case 1
 * opens a calendar for choosing a date from a CommunicationFilterFragment. Every other value opens
 * language settings from a ProfileTabFragment. A fragment that does not match i makes the cast
 * throw a ClassCastException.
 */
package app.directdebit4

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.ui6.FragmentType
import faq.model.common.uitoolkit.DialogLauncher
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.R
import nb.features.messages.view.CommunicationFilterFragment
import nb.features.messages.view.MessagesCalendarFragment
import nb.features.profiletab.view.ProfileTabFragment

/**
 * One listener class serves unrelated screens; the pair of i and obj picks both the action and the
 * host fragment.
 */
class ActionClickListener(val i: Int, val obj: Fragment) : View.OnClickListener {
    override fun onClick(view: View) {
        when (this.i) {
            0 -> {
                Analytics.trackInteraction("delete-direct-debit", InteractionEvent.ComponentType.BUTTON, null)
                // The dialog is shown with the detail fragment as its owner, so that fragment gets
                // the user's choice of confirm or cancel.
                DialogLauncher.showMessage(obj as AgreementDetailFragment, null, R.string.DirectDebit_DeleteAgreement_Message, R.string.Savings_Confirm_Delete, R.string.G_Cancel)
                return
            }
            1 -> {
                val baseMessagesCalendarDateFragment = obj as CommunicationFilterFragment
                val selectedDate = baseMessagesCalendarDateFragment.selectedDate
                val dateType = MessagesCalendarFragment.DateType.AFTER
                val messagesCalendarFragment: Fragment = MessagesCalendarFragment()
                // Passes the filter's current date and the AFTER date type, so the calendar picks
                // the end of the range; the minimum date is left null.
                messagesCalendarFragment.setArguments(bundleOf("EXTRA_FILTER_SELECTED_DATE" to selectedDate, "EXTRA_FILTER_DATE_TYPE" to dateType, "EXTRA_FILTER_MINIMUM_DATE" to null))
                Analytics.trackEvent("Filter end date")
                val parentFragmentManager = baseMessagesCalendarDateFragment.getParentFragmentManager()
                // Uses the parent fragment manager, so the calendar takes the filter fragment's
                // place in the same container.
                FragmentTransactions.replaceFragmentAndCommit(parentFragmentManager, messagesCalendarFragment)
                return
            }
            else -> {
                val profileTabFragment = obj as ProfileTabFragment
                // Uses requireContext, which throws if the profile fragment is no longer attached
                // when the click arrives.
                profileTabFragment.requireContext().startActivity(Intent(profileTabFragment.requireContext(), FragmentType.LANGUAGE_SETTINGS_ACTIVITY.getActivityClass()))
                Analytics.trackEvent("open-language-settings")
                return
            }
        }
    }
}
