package nb.features.microwebapps.view

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import app.calvafen.NativeToWebBridge
import navigation.TabFragment

/**
 * Shows a micro web app in a [WebView]. The URL comes from the "baseurl" argument; the hosting
 * activity is told through [ContentReadyListener] once the first page has loaded.
 */
class CalvaFenFragment : Fragment(), TabFragment {

    /** Implemented by a host that waits for the web app's content before changing its chrome. */
    interface ContentReadyListener {
        /** Called once the first page has loaded; [onReady] is run after the host is done. */
        fun onContentReady(onReady: () -> Unit)
    }

    /** Pushes native state into the page. */
    @JvmField
    val webViewUtil = NativeToWebBridge()

    /** The web view; null before [onCreateView] and after [onDestroyView]. */
    @JvmField
    var webView: WebView? = null

    /** The page's pending file chooser, answered with the picked files (or null) once they are chosen. */
    var fileChooserCallback: ValueCallback<Array<Uri>>? = null

    /** Whether the web app asked to be shown full screen. */
    var isFullScreen: Boolean = false

    /** True until the first page has finished loading. */
    var isFirstLoad: Boolean = true

    /** Id of the last signing the web app started, as the page's referrer reported it; null before any. */
    var lastSigningId: String? = null

    /** The web app's display name, the title it was opened with. */
    val webAppName: String?
        get() = arguments?.getString("title")

    fun requireWebView(): WebView = webView ?: throw IllegalStateException("No web view")

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val web = WebView(requireContext())
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        web.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                if (isFirstLoad) {
                    isFirstLoad = false
                    onContentLoaded()
                }
            }
        }
        webView = web
        // A restored web view continues where it was; otherwise the web app starts at its base URL.
        if (savedInstanceState == null || web.restoreState(savedInstanceState) == null) {
            arguments?.getString("baseurl")?.takeIf { it.isNotEmpty() }?.let { web.loadUrl(it) }
        }
        return web
    }

    /** Lets the host adjust its chrome, then tells the page its insets, which may have changed. */
    fun onContentLoaded() {
        val host = activity as? ContentReadyListener
        if (host != null) {
            host.onContentReady { webViewUtil.reportInsets(webView, view) }
        } else {
            webViewUtil.reportInsets(webView, view)
        }
    }

    /**
     * Handles the page's answer to a back press. Unless the page took it ("true"), back goes to
     * the previous page of the web view, or closes the screen when there is none.
     */
    fun handleResult(result: String?) {
        if (java.lang.Boolean.parseBoolean(result?.trim('"'))) return
        val web = webView
        if (web != null && web.canGoBack()) {
            web.goBack()
        } else if (isAdded && !isStateSaved && parentFragmentManager.backStackEntryCount > 0) {
            parentFragmentManager.popBackStack()
        } else {
            activity?.finish()
        }
    }

    /**
     * Saves the file at [url] to the device's downloads through the system download manager, with
     * the web view's cookies so that files behind the web app's login load too. Blob URLs live only
     * inside the page and are read there instead (see app.calvafen.BlobDownloadScript).
     */
    fun startFileSave(url: String) {
        if (!URLUtil.isNetworkUrl(url)) return
        val fileName = URLUtil.guessFileName(url, null, null)
        val request = DownloadManager.Request(Uri.parse(url))
            .setTitle(fileName)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(android.os.Environment.DIRECTORY_DOWNLOADS, fileName)
        CookieManager.getInstance().getCookie(url)?.let { request.addRequestHeader("Cookie", it) }
        val manager = requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        manager.enqueue(request)
    }

    /** Locked while the user has moved on from the web app's first page. */
    override fun isLocked(): Boolean = webView?.canGoBack() == true

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webView?.saveState(outState)
    }

    override fun onDestroyView() {
        // A chooser left open must still be answered, or the page cannot open another one.
        fileChooserCallback?.onReceiveValue(null)
        fileChooserCallback = null
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }
}
