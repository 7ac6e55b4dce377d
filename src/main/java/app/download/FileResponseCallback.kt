/*
 * Handles the HTTP response of a file download. Error responses are reported to the
 * DownloadListener2 with the server's error text. A successful body is saved on a new thread by a
 * SaveRunnable, under the caller's name or one parsed from Content-Disposition, and the outcome
 * then comes from the FileSaver's SaveListener, not from this listener.
 */
package app.download

import nb.common.networking.rest.ServiceError
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import tasks.SaveRunnable
import java.io.IOException

// Saves a successful response body to a file on a background thread
internal class FileResponseCallback(
    private val listener: FileDownloader.DownloadListener2,
    private val fileName: String?,
    private val fileDownloader: FileDownloader
) : Callback {
    override fun onResponse(call: Call, response: Response) {
        val out = response.body
        // The body is read for the error description before it is closed, so the close must come
        // after parseResponse.
        if (!response.isSuccessful) {
            listener.onFinished(
                ServiceError.parseResponse<Any>(response.code, out, response.message).errorDescription
            )
            out?.close()
            return
        }
        var actualFileName = fileName
        if (actualFileName == null) actualFileName =
            FileDownloader.ContentDispositionParser.getFileName(response)
        if (actualFileName != null && !actualFileName.isEmpty()) {
            // The body is not closed on this path; it is handed to the SaveRunnable along with the
            // shared FileSaver.
            fileDownloader.fileSaver.run { Thread(
                    SaveRunnable(this, actualFileName, out!!, 2))
            }.start()
            return
        }
        // A null or empty name means nothing can be saved, so the body is closed and a null
        // outcome is reported.
        out?.close()
        listener.onFinished(null)
    }

    override fun onFailure(call: Call, e: IOException) {
        listener.onFinished(null)
    }
}
