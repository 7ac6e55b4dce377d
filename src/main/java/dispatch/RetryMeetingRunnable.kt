package dispatch

import app.meeting.booking2.TelraRixPresenter2
import app.reactive.functions.ErrorConsumer

/**
 * Retry of the booking form when no home branch is known yet (kind 1, from onConfirmClicked):
 * loads the branches again and hands them to onBranchesLoaded, which picks the home branch.
 */
class RetryMeetingRunnable(val kind: Int, val presenter: TelraRixPresenter2) : Runnable {

    override fun run() {
        when (kind) {
            1 -> {
                presenter.view().setLoading(true)
                presenter.bookingService.getBranches()
                    .doFinally { presenter.view().setLoading(false) }
                    .subscribe({ presenter.onBranchesLoaded(it) }, ErrorConsumer())
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
