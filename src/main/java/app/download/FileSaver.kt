/*
 * Writes downloaded bodies to files and reports results to a SaveListener on the main thread.
 * saveStream copies a ResponseBody into a file inside a given directory, optionally reporting
 * progress, and records it in saveFile. notifySaved posts a success or failure message to a
 * main-looper Handler, and handleMessage turns that message into a listener call. saveFile is
 * written by the saving thread and read later on the main thread, so success reports the file
 * saved most recently.
 */
package app.download

import android.content.Context
import android.content.Intent
import android.os.Environment
import android.os.Handler
import android.os.Message
import app.actions.CallbackHandler
import nb.common.networking.TrashDownloadsService
import okhttp3.ResponseBody
import okio.BufferedSource
import okio.Source
import okio.buffer
import okio.sink
import java.io.File
import java.io.IOException

class FileSaver(context: Context) : Handler.Callback {
    // Notified on the main thread when a save finishes.
    interface SaveListener {
        fun onSaveSucceeded(downloadedFile: File?)
        fun onSaveFailed()
    }
    private val context = context.applicationContext

    var listener: SaveListener? = null

    var saveFile: File? = null

    /**
     * Built on the main looper with this object as callback, so handleMessage always runs on the
     * main thread whatever thread calls notifySaved.
     */
    @JvmField val handler = Handler(context.mainLooper, this)


    fun findDownloadDirectory(): File? {
        // Uses the first external files directory when it is mounted
        val dirs = context.getExternalFilesDirs("downloads")
        // Only the first directory is used, and only while its storage state is MEDIA_MOUNTED;
        // otherwise the result is null.
        return if (dirs != null && dirs.isNotEmpty() && Environment.MEDIA_MOUNTED == Environment.getExternalStorageState(dirs[0]))
            dirs[0]
        else
            null
    }


    fun notifySaved(succeeded: Boolean) {
        if (succeeded)
            // The literals 1 and 2 must stay equal to FILE_SAVED_SUCCESS and FILE_SAVED_FAILED,
            // which handleMessage matches on.
            handler.sendEmptyMessage(1)
        else
            handler.sendEmptyMessage(2)
    }


    fun saveStream(downloadDirectory: File?, fileName: String, responseBody: ResponseBody,
                   handler: CallbackHandler?, streamSize: Long?): Boolean {
        return try {
            // downloadDirectory must be non-null: the !! throws NullPointerException, which
            // neither catch handles. A name escaping the directory throws
            // IllegalArgumentException, and the result is false.
            val file = resolveChildFile(downloadDirectory!!, fileName)
            saveFile = file
            val sink = file.sink().buffer()
            try {
            val stream: BufferedSource = responseBody.source()
            var `is`: Source = stream
            // An explicit streamSize takes precedence over the body's declared length, which is -1
            // when unknown.
            val size = streamSize ?: responseBody.contentLength()
            if (handler != null) {
                `is` = ProgressInputStream(this, stream, size, handler)
            }
            var read: Long
            // Reads at most 8192 bytes per pass into the sink's buffer, and emitCompleteSegments
            // writes full segments to the file as they fill, so the whole body is never held in
            // memory.
            while (`is`.read(sink.buffer, 8192L).also { read = it } != -1L) {
                sink.emitCompleteSegments()
            }
            sink.close()
            } finally {
                // The nested finally closes the response body even if closing the sink throws.
                try {
                    sink.close()
                } finally {
                    responseBody.close()
                }
            }
            true
        } catch (e1: IOException) {
            false
        } catch (e1: IllegalArgumentException) {
            false
        }
    }
    override fun handleMessage(msg: Message): Boolean {
        val context = context
        when (msg.what) {
            FILE_SAVED_SUCCESS -> {
                val listener = this.listener
                if (listener != null) {
                    listener.onSaveSucceeded(saveFile)
                }
                // startService can throw IllegalStateException, for instance when the app may not
                // start a service from the background; it is ignored, and the message still counts
                // as handled.
                try {
                    context.startService(
                       Intent(
                            context.applicationContext, TrashDownloadsService::class.java
                        ))
                } catch (ex: IllegalStateException) {
                }
                return true
            }
            FILE_SAVED_FAILED -> {
                val listener = listener
                if (listener != null) {
                    listener.onSaveFailed()
                }
                return true
            }
            else -> return false
        }
    }


    companion object {
        private const val FILE_SAVED_SUCCESS = 1
        private const val FILE_SAVED_FAILED = 2

        @Throws(IllegalArgumentException::class, IOException::class)
        private fun resolveChildFile(directory: File, filename: String): File {
            val file = File(directory, filename)

            // Rejects names that resolve outside the directory
            val directoryPath = directory.canonicalPath
            val filePath = file.canonicalPath
            // Canonical paths resolve ".." and links. With directory /d/dl, "a.txt" passes as
            // /d/dl/a.txt, while "../x" becomes /d/x and is rejected. The appended separator keeps
            // /d/dl2/x from matching /d/dl.
            if (filePath == directoryPath || filePath.startsWith(directoryPath + File.separator))
                return file
            throw IllegalArgumentException("Illegal filename!")
        }
    }
}
