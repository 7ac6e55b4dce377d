/*
 * Shows the unread message count in the view and sends the same count on the presenter's RxBus.
 */
package app.support

import app.chat2.MessageRepository
import func.throwing.ThrowingConsumer

class UnreadCountConsumer(private val presenter: MessagesPresenter
) : ThrowingConsumer<Int> {

    override fun accept(unreadMessages: Int) {
        presenter.view().onPageScrolled(unreadMessages)
        presenter.rxBus.send(MessageRepository.Count(unreadMessages))
    }
}
