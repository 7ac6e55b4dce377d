package app.dispatch3

import app.call.ConferenceClient
import status.StreamStatus

/**
 * Posted on the main looper by [ConferenceClient]; kind picks the branch and the type of target.
 * Kind 1: [presenterName] started a presentation, so the meeting service reports the shared
 * stream as started.
 */
class PresentationStartRunnable(
    private val kind: Int,
    private val target: Any,
    private val presenterName: String
) : Runnable {

    override fun run() {
        when (kind) {
            1 -> {
                val listener = (target as ConferenceClient).listener ?: return
                val service = listener.outer
                service.publishStreamStatus(StreamStatus.STARTED, service.sharedContentUrl)
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
