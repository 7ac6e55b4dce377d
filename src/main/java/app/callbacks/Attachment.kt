package app.callbacks

import app.call.ConferenceClient

/**
 * Posted on the main looper by [ConferenceClient]; kind picks the branch and the type of target.
 * Kind 1: a presentation frame arrived, so the meeting service shows the shared content [frame].
 */
class Attachment(private val kind: Int, private val target: Any, private val frame: String?) : Runnable {

    override fun run() {
        when (kind) {
            1 -> {
                val listener = (target as ConferenceClient).listener ?: return
                val service = listener.outer
                service.sharedContentUrl = frame
                service.showSharedContent()
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
