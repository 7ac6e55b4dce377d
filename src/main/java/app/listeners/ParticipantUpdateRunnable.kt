package app.listeners

import app.call.CallInfo
import app.call.ConferenceClient

/**
 * Posted on the main looper by [ConferenceClient] after [participant] was replaced in its list:
 * the meeting service passes the current participants on to the screen.
 */
class ParticipantUpdateRunnable(
    private val client: ConferenceClient,
    private val participant: CallInfo
) : Runnable {

    override fun run() {
        val listener = client.listener ?: return
        listener.outer.publishUpdate(client.participants)
    }
}
