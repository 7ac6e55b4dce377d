/*
 * Exposes methods that a web page's JavaScript can call. Each annotated method forwards its
 * arguments unchanged to an abstract handler that a subclass implements. Most handlers take
 * nullable strings, although the entry points declare non-null ones. WebView runs these calls on
 * its own background thread, not the main thread, so handlers that touch views must switch
 * threads.
 */
package app.calvafen

import android.webkit.JavascriptInterface

abstract class NativeBridge {

    @JavascriptInterface
    fun openPdf(url: String, title: String) {
        onOpenPdf(url, title)
    }

    @JavascriptInterface
    fun navigateToUrl(url: String) {
        onNavigationToUrl(url)
    }

    /**
     * isModal arrives as text, and onNavigationToMwa decides how to read it as a flag.
     */
    @JavascriptInterface
    fun navigateToMwa(url: String, isModal: String) {
        onNavigationToMwa(url, isModal)
    }

    @JavascriptInterface
    fun navigateToSso(url: String, ssoParam: String) {
        onNavigationToSso(url, ssoParam)
    }

    @JavascriptInterface
    fun closeWebView() {
        onCloseWebView()
    }

    @JavascriptInterface
    fun startSigning(signingId: String) {
        onStartSigning(signingId)
    }

    @JavascriptInterface
    fun showWebView() = onShowWebView()

    @JavascriptInterface
    fun openPdfFromNdf(url: String, title: String) = onOpenPdfFromNdf(url, title)

    abstract fun onCloseWebView()

    abstract fun onNavigationToMwa(url: String?, modalView: String?)

    abstract fun onNavigationToSso(url: String?, ssoParam: String?)

    abstract fun onNavigationToUrl(url: String?)

    abstract fun onOpenPdf(url: String?, title: String?)

    abstract fun onStartSigning(signingId: String)

    abstract fun onShowWebView()

    abstract fun onOpenPdfFromNdf(url: String, title: String)

    companion object {
        const val JS_TAG: String = "nativeBridge"
    }
}
