/*
 * Runs one of six UI actions chosen by an integer kind, casting the single target to whatever type
 * that action needs. Kind 1 shows a warning message bar, 2 checks a Checkable, 3 redraws or
 * reloads a booking presenter's date view, 4 finishes the host activity and 5 switches a web-app
 * fragment to fullscreen; any other kind shows guidance on the Insights screen. Both fields are
 * fixed at construction, so a target of the wrong type fails with ClassCastException only when run
 * executes.
 */
package app.dispatch3

import app.actions.ThunkAction as FragmentCallback
import app.meeting.booking2.BookingDatePresenter as BookingPresenter
import com.cydalia.ncc.MessageBar
import tokenexchange.TokenExchangeFragment as ExitFragment
import app.analytics.GuidanceAnalytics as GuidanceManager
import koinscope.KoinScopes
import meetingadmin.MeetingAdminFragment
import faq.model.common.uitoolkit.R
import nb.features.contact.view.TelraRixDateTimeFragment as ReceiveMessageFragment
import nb.features.microwebapps.view.CalvaFenFragment
import nb.features.pfm.insights.view.InsightsFragment
import android.widget.Checkable

class ActionRunnable(
    val kind: Int,
    val target: Any,
) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                // The message bar is attached to the admin fragment's root view, then styled,
                // given its text and shown, in that order.
                val messageBar = MessageBar((target as MeetingAdminFragment).rootView, 0)
                messageBar.setWarningStyle()
                messageBar.setMessage(R.string.MeetingAdmin_NoPhoneApp)
                messageBar.show()
            }
            2 -> {
                (target as Checkable).setChecked(true)
            }
            3 -> {
                // The fragment's presenter must be a BookingPresenter, otherwise this cast throws
                // before anything changes.
                val presenter = (target as ReceiveMessageFragment).presenter as BookingPresenter
                // Loading is cleared before any branch, so it is turned off whether dates are
                // redrawn or requested again.
                presenter.view.setLoading(false)
                // A null list means dates were never loaded and leads to loadDates; an empty list
                // counts as loaded and shows only the header.
                if (presenter.availableDates != null) {
                    if (presenter.availableDates!!.isNotEmpty()) {
                        // Each available date is mapped to its date field and copied into a new
                        // ArrayList; the selected date may be null.
                        presenter.view.showSchedule(ArrayList(presenter.availableDates!!.map { it.date }), presenter.selectedDate?.date, presenter.pageCount)
                    } else {
                        presenter.view.showHeader()
                    }
                    // With dates known, cached time slots are shown; without slots but with a
                    // selected date, that date's slots are loaded; with neither, nothing more
                    // happens.
                    if (presenter.timeSlots != null) {
                        presenter.showSelection()
                    } else if (presenter.selectedDate != null) {
                        presenter.loadTimeSlots(presenter.selectedDate!!)
                    }
                } else {
                    // The request reuses the presenter's current location, branch, advisor and
                    // selected date.
                    presenter.loadDates(presenter.location, presenter.branch, presenter.advisor, presenter.selectedDate)
                }
            }
            4 -> {
                val activity = (target as ExitFragment).activity
                // A detached fragment has no activity, and then nothing is finished.
                activity?.finish()
            }
            5 -> {
                val fragment = target as CalvaFenFragment
                val activity = fragment.activity
                // Without an activity the whole fullscreen switch is skipped, including the
                // pending-reload flag.
                if (activity != null) {
                    fragment.isPendingReload = true
                    fragment.viewModel.enterFullscreen()
                    // 1024 is View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    activity.window.decorView.systemUiVisibility = 1024
                    // The top inset is set to 0 together with the fullscreen layout flag.
                    fragment.viewModel.setTopInset(0)
                }
            }
            else -> {
                // This branch takes every kind other than 1 to 5, including 0 and negative values.
                val fragment = target as InsightsFragment
                // Guidance appears only when the fragment is ready and the edit menu item has an action view
                // to anchor to.
                if (fragment.isReady()) {
                    // The guidance manager comes from the fragment's Koin scope, and its
                    // completion callback runs a FragmentCallback of kind 10 on the same fragment.
                    fragment.editMenuItem?.actionView?.let { anchor ->
                        (KoinScopes.scopeOf(fragment).get(GuidanceManager::class, null, null) as GuidanceManager)
                            .show(fragment.requireActivity(), fragment.getString(R.string.Guidance_Insights_SharedAccounts), anchor) { FragmentCallback(10, fragment).invoke() }
                    }
                }
            }
        }
    }
}
