package nb.features.onlinemeeting

import app.call.ConferenceResult

/** Receives the outcome of a conference request that returns a body: the result and its bytes (null unless Ok). */
fun interface BytesResultCallback {
    fun onResult(result: ConferenceResult?, data: ByteArray?)
}
