package app.chat3

import app.channel.ChannelWaitingTime
import io.reactivex.rxjava3.disposables.CompositeDisposable
import meeting.CardActionHandler
import mvp.BasePresenter
import nb.common.config.AppVariant
import nb.features.textchat.view.ChatAlternativeMeetings

class PhoneCallStatusPresenter(
    val meetingService: CardActionHandler,
    val variant: AppVariant
) :
    BasePresenter<PhoneCallStatusView>() {

    private val disposables: CompositeDisposable = CompositeDisposable()

    /** The loads the view starts for its call option; disposed with the presenter. */
    val subscriptions: G8.a_2 = G8.a_2()

    /**
     * Disposing ends every subscription in the container. Anything added afterwards is disposed at
     * once.
     */
    public override fun destroy() {
        this.disposables.dispose()
        subscriptions.dispose()
    }

    /**
     * Shows a closed line at once, with its next opening time; an open line waits for the
     * waiting time (the view's updateMeetings). [meetings] is handed on as it is.
     */
    fun updateViewWithStatus(meetings: ChatAlternativeMeetings): ChatAlternativeMeetings {
        val status = meetings.status
        if (status != null) {
            val holder = PhoneCallStatusMapper(this).apply(status)
            if (!holder.isOpen) view.setClosed(holder.nextOpeningTime)
        }
        return meetings
    }


    /**
     * Immutable snapshot. Combiners build a new holder instead of changing this one.
     */
    internal data class PhoneCallStatusHolder(
        val waitingTime: ChannelWaitingTime,
        val isOpen: Boolean,
        val nextOpeningTime: String?
    )
}
