package app.callbacks

import app.call.CallInfo
import app.call.ConferenceClient

/**
 * Posted on the main looper by [ConferenceClient]; kind picks the branch and the type of target.
 * Kind 1: a stage event named these [participants] (with their voice activity), and the meeting
 * service passes them on to the screen as the latest update.
 */
class ParticipantsRunnable(
    private val kind: Int,
    private val target: Any,
    private val participants: Array<CallInfo>
) : Runnable {

    override fun run() {
        when (kind) {
            1 -> {
                val listener = (target as ConferenceClient).listener ?: return
                listener.outer.publishUpdate(participants)
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
