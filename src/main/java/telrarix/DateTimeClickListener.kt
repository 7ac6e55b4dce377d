package telrarix

import android.view.View
import app.meeting.booking2.TelraRixPresenter2

/**
 * Row clicks of the booking form ([TelraRixFragment]); kind picks the row. 0, date and time:
 * opens the date picker for the chosen type, topic, adviser and branch (as ToggleClickListener
 * tag 0 does). 1, location: opens the branch choice (onConfirmClicked: the branch list, or the
 * home branch).
 */
class DateTimeClickListener(val kind: Int, val target: Any) : View.OnClickListener {

    override fun onClick(v: View) {
        val presenter = (target as TelraRixFragment).presenter as TelraRixPresenter2
        when (kind) {
            0 -> presenter.view().showSummary(presenter.meetingType, presenter.topic, presenter.advisor, presenter.homeBranch)
            else -> presenter.onConfirmClicked()
        }
    }
}
