/*
 * Handles a resolved chat status: open, enabled chat shows a snackbar when there is a wait and the
 * language is not primary, else disables the button; otherwise shows chat closed.
 */
package presenter

import app.browser.ChatStatusHolder
import faq.model.common.uitoolkit.R

class ChatAvailabilityConsumer<T>(val presenter: SupportPresenter, val chatTitle: String) : I8.e_2<T> {
    override fun accept(resolved: T) {
        val status = resolved as ChatStatusHolder
        if (status.status.isOpen && !status.status.isDisabled) {
            if (status.waitingTime.chat > 0 && !status.isPrimaryLanguage) presenter.view().showSnackbar(chatTitle) else presenter.view().setButtonEnabled(chatTitle, false)
        } else {
            presenter.view().setProgress(R.string.Assistant_ChatClosed)
        }
    }
}
