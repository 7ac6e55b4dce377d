package app.meeting.booking2

import java.time.LocalDateTime

/**
 * Retries a failed booking: runs [TelraRixPresenter.bookMeeting] again with the same values the
 * failed attempt was made with.
 */
class BookMeetingRetry(
    private val presenter: TelraRixPresenter,
    private val topicCode: String,
    private val timeslot: LocalDateTime,
    private val advisorId: String,
    private val isPba: Boolean,
    private val branch: String,
    private val message: String,
    private val phoneNumber: String,
    private val email: String,
    private val isFlagged: Boolean,
) : Runnable {
    override fun run() {
        presenter.bookMeeting(topicCode, advisorId, branch, message, phoneNumber, email, timeslot, isPba, isFlagged)
    }
}
