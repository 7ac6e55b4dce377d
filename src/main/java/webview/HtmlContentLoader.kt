package webview

import com.cydalia.ncc.SnackbarBuilder
import func.throwing.ThrowingConsumer
import faq.model.common.uitoolkit.R

internal class HtmlContentLoader<T>(
    private val fragment: HtmlFragment,
) : ThrowingConsumer<T> {

    /**
     * Loads the HTML into the fragment's WebView; empty content shows an error snackbar instead
     * of a blank page.
     */
    override fun accept(content: T) {
        val html = content as String
        if (html.isNotEmpty()) {
            // The raw-resource base URL lets relative references in the HTML resolve to raw
            // resources.
            fragment.webView?.loadDataWithBaseURL("file:///android_res/raw/", html, "text/html", "utf-8", null)
        } else {
            val builder = SnackbarBuilder(fragment.anchorView, 0)
            builder.error()
            builder.setMessage(R.string.G_Error_InDataLoading)
            builder.show()
        }
    }

}
