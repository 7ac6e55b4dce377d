/*
 * Builds OkHttp requests for a URL and downloads them asynchronously, passing each response to a
 * FileResponseCallback that saves the body through the FileSaver created here. That FileSaver
 * carries the SaveListener given to the constructor, so finished saves are reported there.
 * DownloadListener2 hears only about HTTP errors, unparsable URLs, network failures and responses
 * without a usable file name. When the caller gives no name, ContentDispositionParser takes it
 * from the response header.
 */
package app.download

import android.content.Context
import java.util.Locale
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class FileDownloader(
    context: Context, private val httpClient: OkHttpClient,
    saveListener: FileSaver.SaveListener?,
    private val acceptHeader: String?,
    val contentType: String?
) {
    interface DownloadListener2 {
        /**
         * errorMessage is null when there is no server error text, as for a bad URL or a network
         * failure.
         */
        fun onFinished(errorMessage: String?)

        companion object {
            /** For callers that take the outcome from the FileSaver's SaveListener alone. */
            val SAVE_LISTENER_ONLY = object : DownloadListener2 {
                override fun onFinished(errorMessage: String?) = Unit
            }
        }
    }

    object ContentDispositionParser {
        private const val CONTENT_DISPOSITION = "Content-Disposition"
        private const val FILENAME = "filename="

        // Parses filename header
        fun getFileName(response: Response): String? {
            val header = response.headers[CONTENT_DISPOSITION]
                ?.replace("\"", "")
                ?: return null
            // Since we're given a (message) header, split the filename from the rest of the header:
            val fileNameSegment = header.indexOf(FILENAME)
            return if (fileNameSegment >= 0) {
                val headerEnd = header.indexOf(";", fileNameSegment)
                val dataStartIndex = fileNameSegment + FILENAME.length
                header
                    .substring(dataStartIndex, if (headerEnd < 0) header.length else headerEnd)
                    .lowercase(Locale.ROOT)
                    .replace(" ", "")
            } else null
        }
    }

    val fileSaver: FileSaver = FileSaver(context).apply { listener = saveListener }

    fun download(url: String, fileName: String?, cookie: String? = null, downloadListener: DownloadListener2 = DownloadListener2.SAVE_LISTENER_ONLY) {
        val request = buildRequest(url, cookie)
        // A URL that cannot be parsed is reported at once with a null message, and no call is
        // enqueued.
        if (request == null) {
            downloadListener.onFinished(null)
            return
        }
        httpClient.newCall(request).enqueue(FileResponseCallback(downloadListener, fileName, this))
    }

    fun buildRequest(url: String, cookie: String?): Request? {
        val request = Request.Builder()
        val parsedUrl = url.toHttpUrlOrNull()
        if (parsedUrl == null) return null
        request.url(parsedUrl)
        // Each optional header is added only when its value is non-null.
        cookie?.let { request.header("Cookie", it) }
        acceptHeader?.let { request.header("Accept", it) }
        contentType?.let { request.header("Content-Type", it) }
        return request.build()
    }
}
