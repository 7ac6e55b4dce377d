/*
 * Fetches the message threads and publishes the unread count, both to the view and on the RxBus,
 * with a count of zero when the request fails. No request is made while messaging is unavailable.
 */
package app.support

import io.reactivex.rxjava3.disposables.CompositeDisposable
import presentation.BasePresenter
import app.chat2.MessageRepository
import app.common.bus.RxBus
import app.cydalia.internal.SupportPageCallbacks
import app.altetec.AnalyticsTracker
import nb.common.config.AppVariant

class MessagesPresenter(private val messagesService: MessageRepository,
    val variant: AppVariant,
    val rxBus: RxBus,
    val supportLauncher: AnalyticsTracker
) : BasePresenter<SupportPageCallbacks>() {

    private val disposables = CompositeDisposable()

    override fun destroy() = disposables.dispose()

    fun loadMessageCount() {
        // When messaging is unavailable, nothing is sent on the bus, so listeners keep their last
        // count.
        if (supportLauncher.isMessagingAvailable()) {
            val disposable = messagesService.getThreads()
                .subscribe(UnreadCountConsumer(this),
                    UnreadCountErrorConsumer(this))

            disposables.add(disposable)
        }
    }
}
