package chatentry

import chatcenter.ChatCenterUseCase

/**
 * Starts a chat in the chat center. A chat already open is kept (and read) instead of a second
 * one being opened; answers whether a new chat was opened.
 */
class StartChatCenterUseCase(private val chatCenter: ChatCenterUseCase) {

    operator fun invoke(topic: String? = null): Boolean {
        val opened = chatCenter.open(topic)
        if (!opened) {
            chatCenter.markRead()
        }
        return opened
    }
}
