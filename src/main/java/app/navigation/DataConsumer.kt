package app.navigation

import io.reactivex.rxjava3.functions.Consumer
import jalnevik.validation.MessagesPresenter
import nb.features.messages.view.CommunicationFilterFragment

/**
 * Data callbacks chosen by [kind]; [target] must be of the class that kind casts to.
 * Kind 3: the message list's unread count per message type, which the filter screen offers.
 */
class DataConsumer(val kind: Int, val target: Any) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            3 -> {
                val presenter = target as MessagesPresenter
                val counts = value as Map<*, *>
                counts.forEach { (type, count) ->
                    if (type is CommunicationFilterFragment.Filter && count is Int) {
                        presenter.refreshMessages[type] = count
                    }
                }
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
