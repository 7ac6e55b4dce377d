/*
 * On any chat error, shows the chat-closed message; the error's text is not displayed.
 */
package presenter

import faq.model.common.uitoolkit.R

class ChatErrorConsumer<T>(val presenter: SupportPresenter) : I8.e_2<T> {
    override fun accept(item: T) {
        val error = item as Throwable
        error.message
        presenter.view().setProgress(R.string.Assistant_ChatClosed)
    }
}
