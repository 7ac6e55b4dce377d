package supportpresenters

import app.support.ScheduledMeetingPresenter
import nb.features.assistant_common.model.prebooked.PreBookedMeetingDetails
import io.reactivex.rxjava3.functions.Action

/**
 * Completion of a meeting cancellation started from the scheduled meetings list: the view confirms
 * that [meeting] was cancelled (the "cancelled successfully" snackbar) and drops its row
 * (showEmptyMessage takes the meeting id). Failures go to CancelMeetingErrorConsumer.
 */
class CancelMeetingSuccessConsumer(
    private val presenter: ScheduledMeetingPresenter,
    private val meeting: PreBookedMeetingDetails
) : Action {
    override fun run() {
        presenter.view().showEmptyState()
        presenter.view().showEmptyMessage(meeting.meetingId)
    }
}
