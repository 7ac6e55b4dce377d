/*
 * Runs one of three click actions, chosen by the number given at construction: opening the
 * notification center's more menu, opening a calendar for the filter's start date, or showing the
 * consent summary. Each branch casts the held fragment to the type its case expects, so the number
 * and fragment must match or the click throws a ClassCastException.
 */
package app.notifications3

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.analytics2.Analytics
import consent4.ConsentPresenter
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.R
import nb.features.customerconsent.view.CustomerConsentInfoFragment
import nb.features.messages.view.CommunicationFilterFragment
import nb.features.messages.view.MessagesCalendarFragment

/**
 * Click listener shared by several fragments; [number] picks the action run on [fragment].
 */
class ActionClickListener(private val number: Int, private val fragment: Fragment) : View.OnClickListener {

    override fun onClick(view: View) {
        when (number) {
            0 -> {
                val notificationCenter = fragment as NotificationCenterFragment
                // The "More" entry: the view model's more menu.
                notificationCenter.viewModel.openMoreMenu()
            }
            1 -> {
                val filterFragment = fragment as CommunicationFilterFragment
                val calendarFragment: Fragment = MessagesCalendarFragment()
                // The calendar gets the filter's start date as its selected date, the BEFORE date
                // type and the filter's minimum date.
                calendarFragment.arguments = bundleOf(
                    "EXTRA_FILTER_SELECTED_DATE" to filterFragment.startDate,
                    "EXTRA_FILTER_DATE_TYPE" to MessagesCalendarFragment.DateType.BEFORE,
                    "EXTRA_FILTER_MINIMUM_DATE" to filterFragment.minimumDate
                )
                Analytics.tracker.trackScreen("Filter start date")
                FragmentTransactions.show(filterFragment.parentFragmentManager, calendarFragment)
            }
            else -> {
                val presenter = (fragment as CustomerConsentInfoFragment).presenter as ConsentPresenter
                val consent = presenter.consentInfo
                // If no consent info is loaded yet, the click does nothing.
                if (consent != null) {
                    presenter.view.showSummary(consent)
                }
            }
        }
    }
}
