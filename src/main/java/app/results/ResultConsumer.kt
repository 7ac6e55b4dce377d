package app.results

import app.analytics2.Analytics
import app.filters.ListItem
import faq.model.common.uitoolkit.R as UiToolkitR
import io.reactivex.rxjava3.functions.Consumer
import jalnevik.validation.MessagesPresenter
import nb.features.messages.view.MessageListView

/**
 * Result callbacks of the message list, chosen by [kind]; [target] is the MessagesPresenter.
 * Kind 2: the topics of the loaded threads (ThreadRepository.getContactNames), which the filter screen offers. Kind 7: a search or list result, shown by the view.
 * Kinds 5 and 6: the result and the error of deleting a swiped draft (SwipeToDeleteCallback).
 */
class ResultConsumer(val kind: Int, val target: Any) : Consumer<Any> {
    override fun accept(value: Any) {
        val presenter = target as MessagesPresenter
        when (kind) {
            2 -> {
                val ids = value as Set<*>
                presenter.allTopics = ids.filterIsInstance<String>()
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
            5 -> {
                // A swiped draft was deleted: the list is fetched again without it.
                presenter.onRefresh()
            }
            6 -> {
                // Deleting a swiped draft failed: the error is reported and shown, and the list is
                // fetched again so the swiped row comes back.
                Analytics.logException(value as Throwable, "delete_draft_failed", null)
                presenter.execute { view -> (view as MessageListView).showInfo(UiToolkitR.string.error_default) }
                presenter.onRefresh()
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
