package app.errors

import app.analytics2.Analytics
import io.reactivex.rxjava3.functions.Consumer
import jalnevik.validation.MessagesPresenter
import nb.features.messages.view.MessageListView

/**
 * Error half of a request, chosen by [kind]; [target] is the presenter. Kind 2: a search or a
 * load of the message list (MessagesPresenter) failed: loading ends, the error is shown on the
 * list and logged.
 */
class ErrorConsumer(@JvmField val kind: Int, @JvmField val target: Any) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        when (kind) {
            2 -> {
                val presenter = target as MessagesPresenter
                presenter.isLoading = false
                presenter.reload = false
                presenter.searching = false
                presenter.execute { view ->
                    val listView = view as MessageListView
                    listView.setRefreshing(false)
                    listView.hideLoading()
                    listView.showError(error.message.orEmpty())
                }
                Analytics.logError("conversation_error", "failed to load conversations", error)
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
