package meetingui

/** The screen that shows an online meeting, as the meeting session sees it. */
interface MeetingController {

    /** Told by the meeting session when its background service is bound and ready. */
    interface Listener {
        fun onServiceReady()
    }
}
