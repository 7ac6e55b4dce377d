/*
 * A PdfLinkWebViewClient that, after each page finishes loading, runs JavaScript passing the
 * body's rendered height to ProductCard.resize, then lets the base class handle the finish.
 */
package app.productcard

import android.content.Context
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import app.cache.task.ClientProvider
import app.pdf.PdfLinkWebViewClient

internal class ProductWebViewClient(
    activity: FragmentActivity,
    context: Context,
    clientProvider: ClientProvider,
    onDismiss: Runnable?,
): PdfLinkWebViewClient(
    activity, context, clientProvider, onDismiss
) {
    override fun onPageFinished(webView: WebView, url: String) {
        webView.loadUrl("javascript:ProductCard.resize(document.body.getBoundingClientRect().height)")
        super.onPageFinished(webView, url)
    }


}
