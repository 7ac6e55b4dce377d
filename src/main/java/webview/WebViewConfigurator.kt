package webview

import android.webkit.WebView

/** Shared set-up of the web views that show app-packaged HTML. */
object WebViewConfigurator {

    /**
     * Lets [webView] load the local files such pages refer to (file:///android_res/ and
     * file:///android_asset/ styles and scripts), which newer WebViews block by default.
     */
    @JvmStatic
    fun configure(webView: WebView) {
        webView.settings.allowFileAccess = true
    }
}
