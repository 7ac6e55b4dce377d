/*
 * Handles a failed chat option action by sending a FAILURE result for the option through the
 * presenter with a null label, leaving the chat open.
 */
package app.chat.meeting

import nb.features.textchat.model.ChatResponseOption
import func.throwing.ThrowingConsumer
import startchat.AgentMessage.ChatResponseResultData
import startchat.AgentMessage.ResultStatus

internal class ChatResponseErrorHandler(
    private val controller: TextChatPresenter,
    private val option: ChatResponseOption,
) : ThrowingConsumer<Throwable> {
    override fun accept(error: Throwable) {
        // Both the optional id and the URL intent flag become null when the option has no
        // additionalData.
        val result = ChatResponseResultData(
            ResultStatus.FAILURE,
            option.additionalData?.optionalId,
            null,
            option.additionalData?.disableUrlClickedIntent
        )
        controller.sendOptionMessage(option, result, null)
    }
}
