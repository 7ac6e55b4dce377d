/*
 * Handles the PDF download response. A successful raw response with a resolvable title and a
 * non-null body goes to the view's picker, with onDone passed along. Any other outcome calls
 * onDone with "failed_to_open_pdf" and shows the download-failed message.
 */
package presenter

import app.ui.callbacks3.CallbackDispatcher
import app.download.FileDownloader
import faq.model.common.uitoolkit.R
import okhttp3.ResponseBody
import retrofit2.Response

class PdfResponseConsumer<T>(val filename: String?, val presenter: SupportPresenter, val onDone: CallbackDispatcher?) : I8.e_2<T> {
    override fun accept(item: T) {
        val binaryFile = item as Response<*>
        val rawResponse = binaryFile.raw()
        if (rawResponse.isSuccessful) {
            // The title comes from the response's Content-Disposition file name. It stays null
            // only when that name is null and filename is blank.
            var title: String? = FileDownloader.ContentDispositionParser.getFileName(rawResponse)
            if (!filename.isNullOrBlank()) {
                // Keep the server file's extension, falling back to ".pdf" when there is none
                val dotIndex = title?.lastIndexOf('.') ?: -1
                // Example: the server name "report.v2.pdf" with filename "Statement" gives
                // "Statement.pdf", because lastIndexOf takes the final dot; a server name with no
                // dot, or none at all, gives "Statement.pdf" too.
                val fileExt: String = if (title != null && dotIndex >= 0) title.substring(dotIndex, title.length) else ".pdf"
                title = filename + fileExt
            }
            val payload = binaryFile.body() as ResponseBody?
            if (title != null && payload != null) {
                presenter.view().showPicker(payload = payload, title = title, communicator = onDone)
            } else {
                onDone?.invoke("failed_to_open_pdf")
                presenter.view().setProgress(R.string.MWA_File_Download_Failed)
            }
        } else {
            onDone?.invoke("failed_to_open_pdf")
            presenter.view().setProgress(R.string.MWA_File_Download_Failed)
        }
        // Runs on every path, whether or not the picker was shown.
        presenter.view().setLoading(true)
    }
}
