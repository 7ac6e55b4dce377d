package tasks

import app.download.FileSaver
import okhttp3.ResponseBody

/**
 * Saves [body] as [fileName] on a background thread, chosen by [kind].
 *
 * Kind 2 writes the body into the download directory without progress reports and tells the
 * saver whether it succeeded; without a download directory the save fails.
 */
class SaveRunnable(
    private val fileSaver: FileSaver,
    private val fileName: String,
    private val body: ResponseBody,
    private val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            2 -> {
                val directory = fileSaver.findDownloadDirectory()
                if (directory == null) {
                    body.close()
                    fileSaver.notifySaved(false)
                    return
                }
                fileSaver.notifySaved(fileSaver.saveStream(directory, fileName, body, null, null))
            }

            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
