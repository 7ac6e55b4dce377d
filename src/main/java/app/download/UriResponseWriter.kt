/*
 * Writes a successful download straight to a content Uri instead of the downloads directory. The
 * whole body is read into memory and written through a file descriptor opened for writing, then
 * the result goes to the FileSaver's SaveListener through notifySaved. The DownloadListener2 hears
 * only of HTTP errors and network failures.
 */
package app.download

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import nb.common.networking.rest.ServiceError
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.FileOutputStream
import java.io.IOException

// Writes a successful response body to the given content uri
internal class UriResponseWriter(
    private val listener: FileDownloader.DownloadListener2,
    private val fileDownloader: FileDownloader,
    private val uri: Uri,
    private val context: FragmentActivity
) : Callback {
    override fun onResponse(call: Call, response: Response) {
        val out = response.body
        // Error text is parsed from the body before the body is closed.
        if (!response.isSuccessful) {
            listener.onFinished(
                ServiceError.parseResponse<Any>(response.code, out, response.message).errorDescription
            )
            out?.close()
            return
        }
        val body = out!!
        val fileSaver = fileDownloader.fileSaver
        try {
            // openFileDescriptor reports a missing or unwritable target with
            // FileNotFoundException, an IOException, so that case also ends in a failed
            // notification.
            context.contentResolver.openFileDescriptor(uri, "w").use { descriptor ->
                FileOutputStream(descriptor!!.fileDescriptor).use { stream ->
                    stream.write(body.source().readByteArray())
                    fileSaver.notifySaved(true)
                }
            }
        } catch (e: IOException) {
            fileSaver.notifySaved(false)
        } finally {
            // The body is closed on success, on IOException and on any other exception.
            body.close()
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        listener.onFinished(null)
    }
}
