/*
 * Subscribes the given Completable so that completion runs ChatTask, which sends a SUCCESS result
 * with this text and closes the chat, while an error sends a FAILURE result through
 * ChatResponseErrorHandler.
 */
package app.chat.meeting

import io.reactivex.rxjava3.core.Completable
import nb.features.textchat.model.ChatResponseOption

class ChatResponseAction(
    private val controller: TextChatPresenter,
    private val option: ChatResponseOption,
    private val text: String,
) : (Completable) -> Unit {

    override fun invoke(completable: Completable) {
        controller.disposables.add(
            completable.subscribe(
                ChatTask(controller, option, text),
                ChatResponseErrorHandler(controller, option)
            )
        )
    }
}
