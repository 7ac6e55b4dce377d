/*
 * Handles a failed PDF download: calls onFailure with "failed_to_open_pdf" if present, shows the
 * download-failed message, then calls setLoading(true).
 */
package presenter

import app.ui.callbacks3.CallbackDispatcher
import faq.model.common.uitoolkit.R

class PdfErrorConsumer<T>(val onFailure: CallbackDispatcher?, val presenter: SupportPresenter) : I8.e_2<T> {

    override fun accept(item: T) {
        val error = item as Throwable
        onFailure?.invoke("failed_to_open_pdf")
        error.message
        presenter.view().setProgress(R.string.MWA_File_Download_Failed)
        presenter.view().setLoading(true)
    }
}
