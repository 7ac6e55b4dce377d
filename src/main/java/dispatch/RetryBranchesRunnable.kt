package dispatch

import app.meeting.booking2.TelraRixPresenter2
import app.prebooking.PreBookedMeetingBranch

/**
 * Action of the booking form's error when the loaded [branches] hold no home branch (kind 1,
 * from onBranchesLoaded): the branch list is opened so one can be picked instead.
 */
class RetryBranchesRunnable(
    val kind: Int,
    val presenter: TelraRixPresenter2,
    val branches: List<PreBookedMeetingBranch>,
) : Runnable {

    override fun run() {
        when (kind) {
            1 -> presenter.view().showBranches(branches, null)
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
