package app.chat3

import app.channel.ChannelWaitingTime
import io.reactivex.rxjava3.disposables.CompositeDisposable
import meeting.CardActionHandler
import mvp.BasePresenter
import nb.common.config.AppVariant

class PhoneCallStatusPresenter(
    val meetingService: CardActionHandler,
    val variant: AppVariant
) :
    BasePresenter<PhoneCallStatusView>() {

    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Disposing ends every subscription in the container. Anything added afterwards is disposed at
     * once.
     */
    public override fun destroy() {
        this.disposables.dispose()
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
