package nb.features.microwebapps.view

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import app.appbar.AppBarViewModel
import app.appbar.appBar
import app.calvafen.Base64EncodeFunction
import app.calvafen.CalvaFenNativeBridge
import app.calvafen.NativeBridge
import app.calvafen.NativeToWebBridge
import app.common.bus.RxBus
import app.common.features.FeatureFlags
import app.loan.invoice.Reservation
import app.remoteconfig.ItemStore
import kotlinx.coroutines.launch
import session.SessionManager
import app.webview.DownloadBridge
import com.cydalia.ncc.SnackbarBuilder
import faq.model.common.uitoolkit.widget.LceContainerLayout
import nb.common.config.AppVariant
import navigation.TabFragment
import nb.common.customtab.CustomTabActivity
import app.common.features.MicroWebAppsUrlFactory
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import mvp.BasePresenter

/**
 * Shows a micro web app in a [WebView]. The URL comes from the "baseurl" argument; the hosting
 * activity is told through [ContentReadyListener] once the first page has loaded.
 */
class CalvaFenFragment : Fragment(), TabFragment {

    companion object {
        /** Koin qualifier of the web app's presenter (see [presenter]). */
        @JvmField
        val PRESENTER = named("calvafen.presenter")

        /**
         * Decides where a link the page navigates to opens: pages of the web app's own host stay in
         * the web view (false); a PDF or image is saved, a custom tab link opens in the app's custom
         * tab and anything else (other sites, mail, phone) in the app that handles it (true).
         */
        @JvmStatic
        fun handleUrlNavigation(fragment: CalvaFenFragment, uri: Uri): Boolean {
            val url = uri.toString()
            val ownHost = Uri.parse(fragment.baseUrl).host
            if (URLUtil.isNetworkUrl(url) && ownHost != null && ownHost.equals(uri.host, ignoreCase = true) &&
                !url.endsWith(".pdf")
            ) {
                return false
            }
            when {
                url.endsWith(".pdf") || app.webview.isImagesUrl(uri) -> fragment.downloadPdf(url, null, null)
                CustomTabActivity.isCustomTabUrl(uri) -> fragment.openLink(url)
                else -> fragment.openExternalUrl(uri)
            }
            return true
        }
    }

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

    /**
     * Set once the web app answered that it did not handle a step back itself, i.e. it is at its
     * top page (see app.cydalia.internal.ActionHandler kind 8).
     */
    var isTopLevel: Boolean = false

    /** Id of the last signing the web app started, as the page's referrer reported it; null before any. */
    var lastSigningId: String? = null

    /** The web app's display name, the title it was opened with. */
    val webAppName: String?
        get() = arguments?.getString("title")

    /**
     * The page's "DownloadHelper" bridge for blob downloads (see app.calvafen.BlobDownloadScript):
     * it asks for a document to save to, and the chosen document receives the page's base64
     * payload. Null before [onCreate].
     */
    var downloadHelper: DownloadBridge? = null

    private val saveDocumentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.data?.let { saveDownload(it) }
        }

    /**
     * Opens the page's file chooser (see app.calvafen.WebAppChromeClient); the picked files, or
     * null when none was picked, answer [fileChooserCallback].
     */
    val chatLauncher: ActivityResultLauncher<Intent>? =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            fileChooserCallback?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data))
            fileChooserCallback = null
        }

    /**
     * Opens the payment scanner for the page (see app.listeners.CameraPermissionCallback): the
     * scanned code (the payment data's raw QR code) answers the page's scanPaymentComplete, empty
     * when the scan was cancelled or read no code.
     */
    val paymentScannerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val scanned = result.data?.extras?.getParcelable<Reservation>("EXTRA_PAYMENT_DATA")
            webAppBridge.scanPaymentCompleted(webView, scanned?.rawQrCode.orEmpty())
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        downloadHelper = DownloadBridge(saveDocumentLauncher)
    }

    /** Writes the decoded payload of [downloadHelper] to [target]; an empty payload writes nothing. */
    private fun saveDownload(target: Uri) {
        val data = downloadHelper?.payload.orEmpty()
        if (data.isEmpty()) return
        requireContext().contentResolver.openOutputStream(target, "w")?.use { it.write(Base64.decode(data, Base64.DEFAULT)) }
    }

    fun requireWebView(): WebView = webView ?: throw IllegalStateException("No web view")

    /** The screen's state that outlives the view: full screen, top inset, reload requests. */
    val viewModel: CalvaFenViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[CalvaFenViewModel::class.java]
    }

    /** Whether the page runs full screen (edge to edge); the layout listener then watches the keyboard. */
    var isPendingReload: Boolean = false

    /**
     * Set while the keyboard is open over a full-screen page, whose layout is then made stable;
     * once the keyboard closes, full screen is entered again.
     */
    var hasPendingUpload: Boolean = false

    /** Whether the page shown is the profile page, whose status bar is white rather than the app bar colour. */
    var isPdfHandled: Boolean = false

    /** Whether the page shown is the close-account flow, shown without the navigation bar. */
    var isNavBarHidden: Boolean = false

    /** Whether the page shown belongs to the services section. */
    var isSavingsMode: Boolean = false

    /** Whether back on the page shown (the documents overview) closes the screen. */
    var shouldCloseOnBack: Boolean = false

    /** The full URL of the page being loaded, resolved against [baseUrl]; null before the first page. */
    var currentPageUrl: String? = null

    /** Path of the page being loaded, kept for the variants whose pages are told apart by path. */
    var clientCode: String? = null

    /** The web app's base URL: the "baseurl" argument, or the app's micro-web-app base URL when none was given. */
    val baseUrl: String
        get() = arguments?.getString("baseurl")?.takeIf { it.isNotEmpty() } ?: get<MicroWebAppsUrlFactory>().baseUrl()

    /** The user's font scale, handed to the page so its text follows the system setting. */
    val fontScale: Float
        get() = resources.configuration.fontScale

    /** "dark" while the app shows its night theme, else "light"; empty before the fragment is attached. */
    val themeName: String
        get() {
            val ctx = context ?: return ""
            val night = ctx.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            return if (night == Configuration.UI_MODE_NIGHT_YES) "dark" else "light"
        }

    val featureToggles: FeatureFlags
        get() = get()

    val eventBus: RxBus
        get() = get()

    /** The remote configuration, which holds the user's data-usage consent the page is told of. */
    val sessionProvider: ItemStore
        get() = get()

    /** Encodes the random bytes of the nonce handed to the page. */
    val nonceEncoder: (ByteArray, Int) -> String
        get() = Base64EncodeFunction.base64Encoder

    /** The fragment's view, whose system bar insets the page is told. */
    val rootView: View?
        get() = view

    /** The fragment's view; only called while it exists (from its layout listener). */
    val contentView: View
        get() = requireView()

    /** The host's app bar, which also colours the status bar. */
    val statusBarController: AppBarViewModel
        get() = appBar()

    fun activityOrNull(): FragmentActivity? = activity

    fun requireHostActivity(): FragmentActivity = requireActivity()

    /** Runs [action] on the main thread, after the pending layout pass when the view exists. */
    fun postToUi(action: Runnable) {
        view?.post(action) ?: Handler(Looper.getMainLooper()).post(action)
    }

    /** The main page failed to load: the error state replaces the web view. */
    fun showPageError() {
        lceState = LceContainerLayout.ViewState.ERROR
        setProgress(faq.model.common.uitoolkit.R.string.error_default)
    }

    /** The screen's state: LOADING until the first page has loaded (or while [setLoading] holds it), CONTENT after. */
    var lceState: LceContainerLayout.ViewState = LceContainerLayout.ViewState.LOADING

    /** Whether a PDF the web app asked for is still being fetched; back then aborts it instead of closing. */
    var isPdfDownloadPending: Boolean = false

    /** Set when back aborted a pending PDF download; the download's result is then dropped. */
    var isDownloadAborted: Boolean = false

    /** Whether the blob being saved is a PDF to open in a viewer once written, rather than only saved. */
    var isBlobPdfOpening: Boolean = false

    /** The build's variant, which decides whether back on the overview page asks to log out. */
    val appVariant: AppVariant
        get() = get()

    /** The URL of the page shown, or null before the web view exists. */
    val currentUrl: String?
        get() = webView?.url

    /** Whether the page has loaded and answers the bridge (back presses go to it from then on). */
    val isInitialized: Boolean
        get() = !isFirstLoad

    /** The bridge that passes native events (such as back) to the page: [webViewUtil]. */
    val webAppBridge: NativeToWebBridge
        get() = webViewUtil

    /** Holds the loading state on ([loading] true) or returns to the content. */
    fun setLoading(loading: Boolean) {
        lceState = if (loading) LceContainerLayout.ViewState.LOADING else LceContainerLayout.ViewState.CONTENT
    }

    /**
     * Ends a pending PDF opening: [error] is null when the viewer opened, else the failure's code
     * (e.g. "failed_to_open_pdf"), whose message the caller shows through [setProgress].
     */
    fun showToast2(error: String?) {
        isPdfDownloadPending = false
        isBlobPdfOpening = false
    }

    /** Leaves the web app: back to the previous screen when there is one, else the activity closes. */
    fun closeView() {
        if (isAdded && !isStateSaved && parentFragmentManager.backStackEntryCount > 0) {
            parentFragmentManager.popBackStack()
        } else {
            activity?.finish()
        }
    }

    /** The session that back logs out of when the web app was opened with "logout" = "true". */
    fun getPresenter(): SessionManager = get()

    /**
     * The web app's presenter (a presenter.SupportPresenter, which drives the page through
     * app.calvafen.CalvaFenView), resolved on first use from Koin under [PRESENTER] with the
     * screen's "baseurl", "webapp" and "redirectname" arguments.
     */
    @get:JvmName("webAppPresenter")
    val presenter: BasePresenter<*> by lazy {
        val args = arguments
        get<BasePresenter<*>>(PRESENTER) {
            parametersOf(args?.getString("baseurl").orEmpty(), args?.getString("webapp").orEmpty(), args?.getString("redirectname"))
        }
    }

    /**
     * Whether back closes the screen at once rather than popping the back stack: so for a web app
     * opened full screen ("fullscreen" argument "true", in any case).
     */
    fun shouldFinishOnBack(): Boolean = arguments?.getString("fullscreen", "false").toBoolean()

    /**
     * Whether the web app stands on its own, opened from a deep link: CalvaFenActivity hands its
     * intent extras, "is_deep_link_flag" among them, to this fragment as arguments. Back then
     * closes the activity instead of walking the app's back stack.
     */
    fun isStandalone(): Boolean = arguments?.getBoolean("is_deep_link_flag", false) == true

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val web = WebView(requireContext())
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        web.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                handleUrlNavigation(this@CalvaFenFragment, request.url)

            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                if (isFirstLoad) {
                    isFirstLoad = false
                    lceState = LceContainerLayout.ViewState.CONTENT
                    onContentLoaded()
                }
            }
        }
        downloadHelper?.let { web.addJavascriptInterface(it, "DownloadHelper") }
        web.addJavascriptInterface(CalvaFenNativeBridge(this), NativeBridge.JS_TAG)
        webView = web
        // A restored web view continues where it was; otherwise the web app starts at its page ("webapp") under the base URL.
        if (savedInstanceState == null || web.restoreState(savedInstanceState) == null) {
            web.loadUrl(baseUrl + arguments?.getString("webapp").orEmpty())
        }
        return web
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.state.collect { applyUiState(it) } }
                launch {
                    viewModel.reloadRequests.collect {
                        webView?.reload()
                        viewModel.onReloaded()
                    }
                }
            }
        }
    }

    /** Applies the full-screen mode and the top inset of [state] to the app bar and the web view. */
    private fun applyUiState(state: CalvaFenViewModel.UiState) {
        if (state.isFullscreen) statusBarController.hideAppBar()
        val web = webView ?: return
        state.topInset?.let { web.setPadding(web.paddingLeft, it, web.paddingRight, web.paddingBottom) }
        webViewUtil.reportInsets(web, view)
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

    /** Opens [uri] outside the app, in whichever app handles it; nothing happens when none does. */
    fun openExternalUrl(uri: Uri) {
        links.openExternalUrl(requireContext(), uri.toString(), null)
    }

    /** Opens [url] in the app's custom tab. */
    fun openLink(url: String) {
        startActivity(CustomTabActivity.createIntent(requireContext(), Uri.parse(url)))
    }

    /**
     * Saves the document (a PDF or an image) at [url] to the device's downloads, as [startFileSave]
     * does, under [title] and of type [mimeType] when they are given.
     */
    fun downloadPdf(url: String, title: String?, mimeType: String?) {
        if (!URLUtil.isNetworkUrl(url)) return
        val fileName = URLUtil.guessFileName(url, null, mimeType)
        val request = DownloadManager.Request(Uri.parse(url))
            .setTitle(title ?: fileName)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(android.os.Environment.DIRECTORY_DOWNLOADS, fileName)
        mimeType?.let { request.setMimeType(it) }
        CookieManager.getInstance().getCookie(url)?.let { request.addRequestHeader("Cookie", it) }
        val manager = requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        manager.enqueue(request)
    }

    /** Starts the activity of [intent]; throws ActivityNotFoundException when no app handles it. */
    fun launchIntent(intent: Intent) {
        startActivity(intent)
    }

    /**
     * Shows the failure [messageRes] (a string resource, e.g. a file that could not be saved or
     * opened) as an error snackbar over the web app; nothing is shown once the view is gone.
     */
    fun setProgress(@StringRes messageRes: Int) {
        SnackbarBuilder(view, 0).apply {
            setErrorStyle()
            setText(messageRes)
        }.show()
    }

    /** No app can open the link in a browser tab: the default error is shown over the web app. */
    fun onNoBrowserFound() = setProgress(faq.model.common.uitoolkit.R.string.error_default)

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
