package app.core

import android.os.Handler
import android.os.Looper
import app.download.FileDownloader
import faq.model.common.uitoolkit.PdfViewerFragment

/**
 * Hears the end of the document viewer's download. The downloader calls it only when the download
 * failed (a successful one goes to the file saver's listener), from the network thread, so the
 * error is shown on the main thread.
 */
class CompletionHandler(private val fragment: PdfViewerFragment) : FileDownloader.DownloadListener2 {

    override fun onFinished(errorMessage: String?) {
        Handler(Looper.getMainLooper()).post { fragment.showError(errorMessage) }
    }
}
