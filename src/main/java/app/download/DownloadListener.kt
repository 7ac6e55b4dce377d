package app.download

import java.io.File

/** Told when a download ends, with the file written, or null when there was nothing to save. */
fun interface DownloadListener {
    fun onDownloadFinished(file: File?)
}
