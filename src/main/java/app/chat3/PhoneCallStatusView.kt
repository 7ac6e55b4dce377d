package app.chat3

import mvp.BaseView

interface PhoneCallStatusView : BaseView {
    /**
     * nextOpeningTime is null when no opening label was computed.
     */
    fun setClosed(nextOpeningTime: String?)

    /**
     * A waitTime of -1 means the wait is unknown.
     */
    fun setWaitingTime(waitTime: Int)
}
