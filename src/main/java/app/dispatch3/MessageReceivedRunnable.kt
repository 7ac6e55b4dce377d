package app.dispatch3

import app.call.ConferenceClient
import startchat.AgentMessage

/**
 * Posted on the main looper by [ConferenceClient] when a chat message arrives in the conference:
 * the meeting service passes the [payload] on to the screen as a text message.
 */
class MessageReceivedRunnable(
    private val client: ConferenceClient,
    private val origin: String,
    private val messageUuid: String,
    private val payload: String
) : Runnable {

    override fun run() {
        val listener = client.listener ?: return
        listener.outer.publishUpdate(AgentMessage(payload))
    }
}
