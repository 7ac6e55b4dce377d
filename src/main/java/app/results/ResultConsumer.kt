package app.results

import app.filters.ListItem
import io.reactivex.rxjava3.functions.Consumer
import jalnevik.validation.MessagesPresenter
import nb.features.messages.view.MessageListView

/**
 * Result callbacks of the message list, chosen by [kind]; [target] is the MessagesPresenter.
 * Kind 2: the ids of the messages already seen. Kind 7: a search or list result, shown by the view.
 */
class ResultConsumer(val kind: Int, val target: Any) : Consumer<Any> {
    override fun accept(value: Any) {
        val presenter = target as MessagesPresenter
        when (kind) {
            2 -> {
                val ids = value as Set<*>
                presenter.seenIds.addAll(ids.filterIsInstance<String>())
            }
            7 -> {
                val items = (value as List<*>).filterIsInstance<ListItem<*>>()
                presenter.isLoading = false
                presenter.reload = false
                presenter.execute { view ->
                    val listView = view as MessageListView
                    listView.setRefreshing(false)
                    listView.hideLoading()
                    if (items.isEmpty()) {
                        listView.showEmptyState()
                    } else {
                        listView.showAttachments(items)
                    }
                }
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
