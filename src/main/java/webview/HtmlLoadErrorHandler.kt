/*
 * Error consumer for the HTML load: it casts the received value to Throwable, shows a data-loading
 * error snackbar on the fragment's view and logs the exception to analytics.
 */
package webview

import app.analytics2.Analytics
import com.cydalia.ncc.SnackbarBuilder
import func.throwing.ThrowingConsumer
import faq.model.common.uitoolkit.R

internal class HtmlLoadErrorHandler<T>(
    private val fragment: HtmlFragment,
) : ThrowingConsumer<T> {

    override fun accept(error: T) {
        val exception = error as Throwable

        val builder = SnackbarBuilder(fragment.view, 0)
        builder.setup()
        builder.setMessage(R.string.G_Error_InDataLoading)
        builder.show()

        Analytics.tracker.logException(exception, "html_loading_error", "failed to load html")
    }

}
