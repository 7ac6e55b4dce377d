package app.actions

import app.filters.ListItem
import io.reactivex.rxjava3.functions.Consumer
import jalnevik.validation.MessagesPresenter

/**
 * Takes a search result before it is shown, chosen by [kind]; [target] is the presenter. Kind 5
 * (MessagesPresenter.setSearchQuery): the found messages are kept as the presenter's cached items,
 * marked as filtered, so that showing the list again shows the search result, not the latest
 * messages (the latest-messages counterpart is CallbackHandler kind 1).
 */
class SearchResultMapper(@JvmField val kind: Int, @JvmField val target: Any) : Consumer<Any> {

    override fun accept(value: Any) {
        when (kind) {
            5 -> {
                val presenter = target as MessagesPresenter
                val items = (value as List<*>).filterIsInstance<ListItem<*>>()
                presenter.isLoading = true
                presenter.cachedItems = items
                presenter.filtered = true
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
