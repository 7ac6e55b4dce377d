package app.support

import app.prebooking.PreBookedMeetingDetails

/**
 * A task posted to an executor. Kind 0 joins the scheduled meeting [arg] through the meeting
 * presenter [target]; any other kind drops the cancelled input-buffer request [arg] from the
 * encoder [target]'s queue, so it is not completed later (that CameraX arm is in CompleterTaskLibraryArms).
 */
class CompleterTask(
    private val kind: Int,
    private val target: Any,
    private val arg: Any?,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> (target as ScheduledMeetingPresenter).joinMeeting(arg as PreBookedMeetingDetails)
        }
    }
}
