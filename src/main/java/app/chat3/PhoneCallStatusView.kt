package app.chat3

import mvp.BaseView
import nb.features.textchat.view.ChatAlternativeMeetings

interface PhoneCallStatusView : BaseView {
    /**
     * nextOpeningTime is null when no opening label was computed.
     */
    fun setClosed(nextOpeningTime: String?)

    /**
     * A waitTime of -1 means the wait is unknown.
     */
    fun setWaitingTime(waitTime: Int)

    /** The line's status could not be loaded: the plain option is shown. */
    fun hideProgress()

    /** Shows the loaded status of the line and, when it is open, its waiting time. */
    fun updateMeetings(meetings: ChatAlternativeMeetings)
}
