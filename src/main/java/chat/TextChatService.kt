package chat

import F8.n_2
import S8.w_2
import app.chat.model.AutofillResponse
import app.chat.model.Chat
import app.chat.model.ChatResponseEnvelope
import app.chat.model.ChatSubscriptions
import startchat.AgentMessage

/**
 * The text chat's calls to the chat backend; [ChatService] makes them through its ChatApi.
 */
interface TextChatService {

    fun sendMessage(sessionId: String?, chatMessage: AgentMessage): F8.a_2

    fun openChat(entranceId: String?, token: String?, isSupportsHtml: Boolean, isWelcomeMessage: Boolean): n_2<Chat>

    fun getChatState(): w_2<ChatSubscriptions>

    /** Polls the messages of [sessionId] from position [app] on (ChatApi.getMessages gives the item type). */
    fun requestWaitingTime(sessionId: String?, message: String?, channel: String?, app: Int): n_2<ChatResponseEnvelope>

    fun getSuggestions(agentId: String?, text: String): n_2<AutofillResponse>

    fun sendTypingState(sessionId: String?, isTyping: Boolean): F8.a_2

    fun closeChat(sessionId: String?): F8.a_2

    fun cancelChat(sessionId: String?): F8.a_2

    fun sendFeedback(sessionId: String?): F8.a_2
}
