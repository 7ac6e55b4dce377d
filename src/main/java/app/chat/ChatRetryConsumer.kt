/*
 * Handles an error by ignoring it and calling startChat again with the session, agent, keepAlive
 * and resume values captured at construction.
 */
package app.chat

import func.throwing.ThrowingConsumer
import nb.features.textchat.TextChatBackgroundService

class ChatRetryConsumer<T>(
    val service: TextChatBackgroundService,
    val sessionId: String,
    val agentId: String,
    val keepAlive: Boolean,
    val resume: Boolean,
) : ThrowingConsumer<Any?> {

    override fun accept(error: Any?) {
        val companion = TextChatBackgroundService.Companion
        service.startChat(sessionId, agentId, keepAlive, resume)
    }
}
