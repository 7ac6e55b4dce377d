package supportpresenters

import app.support.ScheduledMeetingPresenter
import nb.features.assistant_common.model.prebooked.PreBookedMeetingDetails

/**
 * Completion of a meeting cancellation started from the scheduled meetings list: the view confirms
 * that [meeting] was cancelled (the "cancelled successfully" snackbar) and drops its row
 * (showEmptyMessage takes the meeting id). Failures go to CancelMeetingErrorConsumer.
 */
class CancelMeetingSuccessConsumer(
    private val presenter: ScheduledMeetingPresenter,
    private val meeting: PreBookedMeetingDetails
) : I8.a_2 {
    override fun run() {
        presenter.view().showEmptyState()
        presenter.view().showEmptyMessage(meeting.meetingId)
    }
}
