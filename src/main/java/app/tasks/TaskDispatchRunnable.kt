package app.tasks

import app.call.ConferenceResult
import nb.features.onlinemeeting.BytesResultCallback

/**
 * Posted on the main looper by ConferenceClient.notifyResult: hands [result] and the response
 * [data] to [callback]; a null callback is ignored. kind picks the branch (1 is the only one).
 */
class TaskDispatchRunnable(
    private val callback: BytesResultCallback?,
    private val result: ConferenceResult?,
    private val data: ByteArray?,
    private val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            1 -> callback?.onResult(result, data)
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
