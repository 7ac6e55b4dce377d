package session

import meetingui.MeetingController

/** A running online meeting with an adviser: its listener, its state and how it ends. */
interface MeetingSession {
    fun setListener(listener: MeetingController.Listener?)

    /** True while the meeting runs. */
    fun isActive(): Boolean

    /** Ends the call; [switchSession] when the user moves the meeting to another session. */
    fun endCall(switchSession: Boolean)

    /** Lets go of the meeting service. */
    fun stop()

    /** Why a meeting ended. */
    enum class EndReason {
        /** The user ended it. */
        SELF_ENDED,
        /** The user moved the meeting to another session. */
        SWITCH_SESSION,
        /** Audio or video failed. */
        MEDIA_FAILURE,
        /** The conference disconnected the user from the active call. */
        FORCED_OUT
    }
}
