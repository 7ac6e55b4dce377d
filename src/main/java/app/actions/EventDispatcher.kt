package app.actions

import app.analytics2.Analytics
import app.meeting.booking2.TelraRixPresenter2
import app.ui.insets.ViewTask
import faq.model.common.uitoolkit.R
import func.throwing.ThrowingConsumer

/**
 * Error consumer; kind picks the target. Kind 2: a meeting booking of [TelraRixPresenter2]
 * failed. Loading ends, the error text is kept in attempt (the form shows it again on resume) and
 * the form's error overlay offers to submit the booking again (ViewTask kind 1).
 */
class EventDispatcher(val kind: Int, val target: Any) : ThrowingConsumer<Throwable> {

    override fun accept(error: Throwable) {
        when (kind) {
            2 -> {
                val presenter = target as TelraRixPresenter2
                presenter.attempt = R.string.MeetingAdmin_CantBookMeeting
                presenter.view().setLoading(false)
                presenter.view().postDelayed(ViewTask(1, presenter), presenter.attempt)
                Analytics.tracker.logException(error, "meetings_error", "Failed to book meeting", null)
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
