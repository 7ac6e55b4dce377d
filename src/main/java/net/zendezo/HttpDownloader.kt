/*
 * Loads http and https requests through an OkHttp call factory and turns request flags into a
 * Cache-Control header. Unsuccessful responses, and empty ones that came with a cache response,
 * become IOExceptions. Otherwise the body's source is returned with a code that tells whether a
 * cache response was involved, and network responses of positive length report that length to the
 * stats handler.
 */
package net.zendezo

import android.net.NetworkInfo
import app.dispatch2.DispatchHandler
import app.http.CacheControl
import okhttp3.Call
import app.http.Request
import app.insurance.widget.CommonFunctions
import java.io.IOException

class HttpDownloader(val callFactory: DispatchHandler, val stats: DownloadContext) : RequestHandler() {

    class HttpException(detailMessage: String) : IOException(detailMessage)
    class EmptyResponseException(detailMessage: String) : IOException(detailMessage)

    override fun canHandle(data: DownloadRequest): Boolean {
        val scheme = data.uri.scheme
        return "http" == scheme || "https" == scheme
    }

    @Throws(IOException::class)
    override fun load(data: DownloadRequest, flags: Int): RequestHandler.RequestHandlerResult {
        // Flag bit 4 wins over bits 1 and 2. Flags 6 give FORCE_CACHE, flags 3 give a control with
        // both noCache and noStore set, and flags 0 add no Cache-Control header.
        val cacheControl: CacheControl? = when {
            flags == 0 -> null
            (flags and 4) != 0 -> CacheControl.FORCE_CACHE
            else -> {
                val builder = CacheControl.CacheControlBuilder()
                if ((flags and 1) != 0) {
                    builder.noCache = true
                }
                if ((flags and 2) != 0) {
                    builder.noStore = true
                }
                builder.build()
            }
        }

        val builder = Request.RequestBuilder()
        builder.url(data.uri.toString())
        if (cacheControl != null) {
            val value = cacheControl.toString()
            // An empty directive string removes any Cache-Control header instead of sending an
            // empty one.
            if (value.isEmpty()) {
                builder.removeHeader("Cache-Control")
            } else {
                builder.header("Cache-Control", value)
            }
        }
        val request = builder.build()

        val response = (callFactory.value as Call.Factory).newCall(request).execute()
        val responseBody = response.body
        if (!response.isSuccessful()) {
            responseBody.close()
            throw HttpException(CommonFunctions.appendInt(response.code, "HTTP "))
        }

        // The code is 3 when the response has no cache response and 2 when it has one. Only code 2
        // rejects a zero content length, and only code 3 posts message 4 carrying a positive
        // length.
        val loadedFrom: Int = if (response.cacheResponse == null) 3 else 2
        if (loadedFrom == 2 && responseBody.contentLength() == 0L) {
            responseBody.close()
            throw EmptyResponseException("Received response with 0 content-length header.")
        }
        if (loadedFrom == 3 && responseBody.contentLength() > 0L) {
            val length = responseBody.contentLength()
            val progressHandler = stats.handler
            progressHandler.sendMessage(progressHandler.obtainMessage(4, length))
        }

        // On success the body is left open, and closing it passes to whoever consumes the returned
        // source.
        val client = responseBody.source()
        return RequestHandler.RequestHandlerResult(client, loadedFrom)
    }

    override fun getType(): Int {
        return 2
    }

    /**
     * Unknown network info counts as usable.
     */
    override fun supportsNetwork(info: NetworkInfo?): Boolean {
        return info == null || info.isConnected
    }
}
