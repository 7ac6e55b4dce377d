/*
 * Handles new-window and file-picker requests from the web app. A window request gets a fresh
 * child WebView, added as the only child of the main WebView and returned through the
 * WebViewTransport message. The child's client sends its first navigation to the fragment, then
 * removes and destroys the child. A file-chooser request stores its callback on the fragment and
 * launches the chooser intent through chatLauncher when one exists.
 */
package app.calvafen

import android.net.Uri
import android.os.Message
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.session2.Preconditions
import nb.common.customtab.CustomTabActivity
import nb.features.microwebapps.view.CalvaFenFragment
import app.webview.isImagesUrl

class WebAppChromeClient(val webView: WebView, val fragment: CalvaFenFragment) : WebChromeClient() {

    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
        val ctx = view.context
        val newView = WebView(ctx)

        // Pop-up windows are not shown; their first navigation is handled by the fragment instead
        newView.setWebViewClient(object : WebViewClient() {

            override fun shouldOverrideUrlLoading(v: WebView, url: String): Boolean {
                val parsed = Uri.parse(url)

                val f = fragment
                f.openExternalUrl(parsed)

                val container = webView

                // This overload clears every child of the main WebView, whereas the request
                // overload below removes only this child.
                container.removeAllViews()
                v.destroy()

                val br = container.childCount == 0
                // Preconditions.check asserts that the main WebView is left with no child views.
                Preconditions.check(br)

                return true
            }

            override fun shouldOverrideUrlLoading(v: WebView, req: WebResourceRequest): Boolean {
                val reqUrl = req.url
                val s = reqUrl.toString()

                // URLs ending in .pdf, and URLs that isImagesUrl accepts, go to downloadPdf. URLs
                // that CustomTabActivity recognises open through openLink, and all others open
                // externally.
                val p1 = s.endsWith(".pdf")

                if (!p1) {
                    val u2 = req.url
                    val isImages = isImagesUrl(u2)
                    if (!isImages) {
                        val u3 = req.url
                        val isCustomTab = CustomTabActivity.isCustomTabUrl(u3)
                        if (isCustomTab) {
                            fragment.openLink(s)
                        } else {
                            val u4 = req.url
                            fragment.openExternalUrl(u4)
                        }
                    } else {
                        fragment.downloadPdf(s, null, null)
                    }
                } else {
                    fragment.downloadPdf(s, null, null)
                }

                val container = webView
                container.removeView(v)
                v.destroy()

                val bp = container.childCount == 0
                Preconditions.check(bp)

                return true
            }
        })

        val container = webView
        // Removing earlier children first keeps at most one pop-up child in the main WebView.
        container.removeAllViews()

        val ck = container.childCount == 0
        Preconditions.check(ck)

        container.addView(newView)

        // Returning true after sending the message tells WebView that the new window was created.
        val tr  = resultMsg.obj as WebView.WebViewTransport

        tr.setWebView(newView)
        resultMsg.sendToTarget()
        return true;
    }

    override fun onShowFileChooser(view: WebView?, callback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams): Boolean {
        // The callback is kept on the fragment for later delivery of the chosen files. Returning
        // true tells WebView the request is being handled, even when there is no launcher.
        fragment.fileChooserCallback = callback

        val p2 = fragment.chatLauncher
        if (p2 != null) {
            val intent = fileChooserParams.createIntent()
            p2.launch(intent)
        }
        return true
    }

}
