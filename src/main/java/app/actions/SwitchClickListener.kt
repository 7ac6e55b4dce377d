/*
 * Handles a click by choosing one of six screen actions from _id, and two of those actions also
 * send an analytics event; a state of the wrong type makes the click throw ClassCastException.
 */
package app.actions

import app.prebooking.PbaDetails
import app.cydalia.internal.PersonalAdvisorDetailsFragment
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import android.view.View
import com.cydalia.ncc.NccInputField
import app.mirizo.selectcurrency.MiriZoFragment
import faq.model.common.uitoolkit.widget.LceContainerLayout
import app.navigation.NotificationsEnforcementFragment
import teaser.TeaserFragment

/**
 * Same dispatch as the other Switch classes: state must match the cast in the branch chosen by
 * _id. Unknown ids go to the MiriZoFragment branch.
 */
class SwitchClickListener(val _id: Int, val state: Any) : View.OnClickListener {
    override fun onClick(sh: View?) {
        when (_id) {
            0 -> {
                val fragment = state as ListFragment<*>
                val binding = fragment.requireBinding()
                // The container enters its loading state before showDetails is called, so the
                // loading view is already in place while the presenter works.
                binding.inflate.setViewState(LceContainerLayout.ViewState.LOADING)
                fragment.presenter.showDetails()
            }
            1 -> {
                val f = state as NotificationsEnforcementFragment
                f.presenter.registerDevice()
                // The accept event name depends on whether the fragment reports a missing
                // registration, read after registerDevice has returned.
                Analytics.tracker.trackInteraction(
                    if (f.registrationMissing) "notifications-enforcement-no-active-registration-accept"
                    else "notifications-enforcement-accept",
                    InteractionEvent.ComponentType.BUTTON,
                    null
                )
            }
            2 -> {
                val f = state as PersonalAdvisorDetailsFragment
                // A null pba, or any type other than PERSONAL_BANKING_ADVISOR, counts as a
                // specialist, so only a main advisor tracks main-pba-book-meeting.
                if (f.advisor.pba?.type != PbaDetails.Type.PERSONAL_BANKING_ADVISOR) {
                    Analytics.tracker.trackEvent("specialist-pba-book-meeting")
                } else {
                    Analytics.tracker.trackEvent("main-pba-book-meeting")
                }
                val presenter = f.presenter
                val meeting = presenter.supportState
                // With no supportState only the analytics event is sent; otherwise the meeting is
                // handed to the view's requestMeetingPermissions.
                if (meeting != null) {
                    presenter.view.requestMeetingPermissions(meeting)
                }
            }
            // Forwards the same clicked view to the field's own listener; if that listener is null
            // the click does nothing.
            3->{
                (state as NccInputField).inputFieldClickListener?.onClick(sh)
            }
            4 -> {
                val presenter = (state as TeaserFragment).presenter
                val content = presenter.content
                // Without loaded content the click is ignored.
                if (content != null) {
                    presenter.openFullPage(content)
                }
            }
            else -> (state as MiriZoFragment).presenter.refreshIfStale()
        }
    }
}
