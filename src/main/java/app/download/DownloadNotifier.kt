package app.download

import faq.model.common.uitoolkit.R
import nb.features.microwebapps.view.CalvaFenFragment
import java.io.File

/**
 * Hears the web app's "save to a picked document" download (app.mellenix.ui.ActivityResultHandler
 * kind 2): the file saver's outcome arrives on the main thread, a failed download (error response,
 * network failure, unusable URL) through [onFinished], possibly from the network thread. Each
 * outcome ends the loading state of [fragment]; a failure is shown over the web app.
 */
class DownloadNotifier(private val fragment: CalvaFenFragment) :
    FileSaver.SaveListener,
    FileDownloader.DownloadListener2 {

    override fun onSaveSucceeded(downloadedFile: File?) {
        fragment.setLoading(false)
    }

    override fun onSaveFailed() {
        fragment.setLoading(false)
        fragment.setProgress(R.string.MWA_File_Saving_Failed)
    }

    /** Told only when nothing was written; the error text is not shown, the generic message is. */
    override fun onFinished(errorMessage: String?) {
        fragment.postToUi {
            fragment.setLoading(false)
            fragment.setProgress(R.string.MWA_File_Download_Failed)
        }
    }
}
