/*
 * Handles a dialog button that cancels a pre-booked meeting. It logs the tap, then asks the
 * scheduled-meeting presenter's meeting service to cancel, and passes the outcome to success and
 * error consumers built with that presenter.
 */
package app.cydalia.internal

import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import android.content.DialogInterface
import nb.features.assistant_common.model.prebooked.PreBookedMeetingDetails
import nb.features.support.view.SupportScheduledMeetings
import app.support.CancelMeetingErrorConsumer
import supportpresenters.CancelMeetingSuccessConsumer
import app.support.ScheduledMeetingPresenter

internal class CancelMeetingClickListener(
    private val meetingsView: SupportScheduledMeetings,
    private val meeting: PreBookedMeetingDetails
): DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface?, i: Int) {
        // The tap is logged first; the view's presenter must be a ScheduledMeetingPresenter, or
        // the cast below throws.
        Analytics.trackInteraction("cancel-online-meeting", InteractionEvent.ComponentType.BUTTON, null)
        (meetingsView.presenter as ScheduledMeetingPresenter).also { presenter ->
            val subscription = presenter.meetingService.cancelMeeting(meeting)
                .subscribe(
                    CancelMeetingSuccessConsumer(presenter, meeting),
                    CancelMeetingErrorConsumer(presenter)
                )
            // Keeping the subscription in the presenter's disposables ties the pending
            // cancellation to that presenter instead of leaving it unowned.
            presenter.disposables.add(subscription)
        }
    }
}
