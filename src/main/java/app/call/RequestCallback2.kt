package app.call

import app.ui.callbacks.ViewHelpers
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * Reports the outcome of a call disconnect request to [callback]: Ok for a successful response,
 * Unknown otherwise. Unlike [RequestCallback], the conference session (token, threads) stays.
 */
class RequestCallback2(
    private val owner: ConferenceClient,
    private val callback: ViewHelpers?
) : Callback {

    @Throws(IOException::class)
    override fun onResponse(call: Call, response: Response) {
        response.use {
            val result = if (it.isSuccessful) ConferenceResult.Ok else ConferenceResult.Unknown
            ConferenceClient.notifyCallback(callback, result)
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        e.message
        ConferenceClient.notifyCallback(callback, ConferenceResult.Unknown)
    }
}
