/*
 * WebViewClient that keeps link navigation out of the WebView and serves res: requests through
 * ResourceResolver. Both shouldOverrideUrlLoading overloads pass the uri to handleUrl. There, tel:
 * and mailto: links go straight to an ACTION_VIEW intent, with the optional fallback run when no
 * app can handle them. Every other link first needs confirmation in an open-in-browser dialog
 * whose OK button does the same through ExternalLinkClickListener.
 */
package webview

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import faq.model.common.uitoolkit.R
import googlepay.CancelClickListener

open class NavigationWebViewClient(
    val context: Context,
    val fallback: Runnable?,
) : WebViewClient() {

    private val resourceResolver = ResourceResolver(context)

    val warningText = "" +
        "It seems that this web page is trying to launch NASA in webview.\n\n" +
        "Prio 1) TelriTra will stop supporting authentication and signing in webviews 6.6.2023, so if you use TelriTra fix this asap.\n" +
        "Prio 2) Using webview in signing is a security risk and should be fixed.\n\n" +
        "Please move to use CalvaFen/CustomTab to fix this issue."

    /**
     * Built on the first access to value, not when the client is constructed.
     */
    val dialog: Lazy<AlertDialog> = lazy {
        AlertDialog.Builder(context).apply {
            setTitle("Nasa on webview")
            setMessage(warningText)
            setCancelable(false)
        }.create()
    }

    @Deprecated("Deprecated in Java")
    @Suppress("OverridingDeprecatedMember")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        val uri = Uri.parse(url)
        handleUrl(uri)
        // Returning true stops the WebView from loading the URL itself; handleUrl alone decides
        // what happens to it.
        return true
    }

    @Suppress("LiftReturnOrAssignment")
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val uri = request.url
        handleUrl(uri)
        return true
    }

    fun handleUrl(uri: Uri) {
        val uriString = uri.toString()
        // The prefixes are matched on the raw string, so only lower-case schemes count: TEL:123
        // goes to the confirmation dialog instead.
        val isCall = uriString.startsWith("tel:") || uriString.startsWith("mailto:")
        if (isCall) {
            val uriString = uri.toString()
            val dialog = dialog.value.isShowing
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (_: ActivityNotFoundException) {
                fallback?.run()
            }
        } else {
            val b = AlertDialog.Builder(context)
            b.setTitle(R.string.G_OpenLinkInBrowser_title)
            b.setMessage(R.string.G_OpenLinkInBrowser)
            // Not cancelable, so the dialog closes only through its Cancel or OK button.
            b.setCancelable(false)
            b.setNegativeButton(R.string.G_Cancel, CancelClickListener())
            b.setPositiveButton(R.string.G_Ok, ExternalLinkClickListener(this, uri))
            b.show()
        }
    }

    /**
     * Final, so subclasses keep this handling; a null request or a null from resolve falls back to
     * WebViewClient's default.
     */
    final override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        return request?.let {
            resourceResolver.resolve(it)
        } ?: super.shouldInterceptRequest(view, request)
    }

}
