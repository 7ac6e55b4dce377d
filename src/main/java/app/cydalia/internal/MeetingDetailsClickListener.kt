/*
 * Opens a scheduled meeting's details from a dialog button by posting a CompleterTask with the
 * meeting to the presenter's UI executor, rather than running it inline.
 */
package app.cydalia.internal

import android.content.DialogInterface
import nb.features.assistant_common.model.prebooked.PreBookedMeetingDetails
import nb.features.support.view.SupportScheduledMeetings
import app.support.CompleterTask
import app.support.ScheduledMeetingPresenter

internal class MeetingDetailsClickListener(
    private val meetingsView: SupportScheduledMeetings,
    private val meeting: PreBookedMeetingDetails,
) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface?, i: Int) {
        // The dialog and button arguments are ignored; the view's presenter must be a
        // ScheduledMeetingPresenter, or the cast throws.
        val presenter = meetingsView.presenter as ScheduledMeetingPresenter
        presenter.uiExecutor.execute(CompleterTask(0, presenter, meeting))
    }
}
