/*
 * On a thread-loading error, sends an unread count of zero on the presenter's RxBus.
 */
package app.support

import app.chat2.MessageRepository
import func.throwing.ThrowingConsumer

class UnreadCountErrorConsumer(private val presenter: MessagesPresenter
) : ThrowingConsumer<Throwable> {

    override fun accept(info: Throwable) {
        info.message
        presenter.rxBus.send(MessageRepository.Count(0))
    }
}
