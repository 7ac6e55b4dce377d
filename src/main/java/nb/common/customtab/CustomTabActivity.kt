package nb.common.customtab

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import app.common.features.FeatureFlags
import java.util.Locale
import nb.common.config.AppVariant
import org.koin.android.ext.android.inject

/**
 * Opens one web page outside the app: in a Custom Tab of a browser that supports them, else in
 * the browser. The activity stays underneath while the page is open and finishes with RESULT_OK
 * when the page is closed, unless [handleResult] takes the result.
 *
 * The page comes from the intent's data. Subclasses hook into the launch: [prepareLaunch] binds
 * the Custom Tabs service and ends in [onReady], [onFallbackSelected] or [onCancelled].
 */
open class CustomTabActivity : AppCompatActivity() {

    /** How a page was opened. */
    enum class LaunchType { CUSTOM_TAB, WEBVIEW, BROWSER }

    protected val variant: AppVariant by inject()

    protected val environment: FeatureFlags by inject()

    /** The page to open. */
    var currentUri: Uri? = null

    /** Set once the page was handed to the browser. */
    var isLoaded: Boolean = false

    /** Whether the Custom Tab is opened in the chosen browser rather than letting Android pick. */
    var preselectBrowser: Boolean = true

    private var session: CustomTabsSession? = null
    private var connection: CustomTabsServiceConnection? = null
    private var browserPackage: String? = null

    private val pageLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (!handleResult(result)) {
                setResult(RESULT_OK)
                finish()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        restoreState(savedInstanceState ?: intent.extras ?: Bundle())
        if (!isFinishing && !isLoaded) {
            prepareLaunch()
        }
    }

    /** The redirect back to this activity (it is single-top) becomes its intent, whose data subclasses read. */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    /** Reads the page and the launch state from the saved state, or from the intent at first start. */
    open fun restoreState(savedInstanceState: Bundle?) {
        val state = savedInstanceState ?: Bundle()
        currentUri = readUri(state) ?: intent.data
        preselectBrowser = state.getBoolean(KEY_PRESELECT_BROWSER, true)
        isLoaded = state.getBoolean(KEY_LOADED, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(KEY_URI, currentUri)
        outState.putBoolean(KEY_PRESELECT_BROWSER, preselectBrowser)
        outState.putBoolean(KEY_LOADED, isLoaded)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        connection?.let { runCatching { unbindService(it) } }
        connection = null
        session = null
        super.onDestroy()
    }

    /**
     * Binds the Custom Tabs service of the browser that offers one; [onReady] follows once it is
     * connected. Without such a browser, or when binding fails, [onFallbackSelected] follows.
     */
    open fun prepareLaunch() {
        val packageName = CustomTabsClient.getPackageName(this, null)
        if (packageName == null) {
            onFallbackSelected()
            return
        }
        browserPackage = packageName
        val serviceConnection = object : CustomTabsServiceConnection() {
            override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
                client.warmup(0L)
                session = client.newSession(null)
                onConnected()
                onReady()
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                session = null
                onDisconnected()
            }
        }
        connection = serviceConnection
        val bound = runCatching { CustomTabsClient.bindCustomTabsService(this, packageName, serviceConnection) }.getOrDefault(false)
        if (!bound) {
            connection = null
            onError()
            onFallbackSelected()
        }
    }

    /** The Custom Tab is ready: the page opens in it. */
    open fun onReady() {
        val uri = currentUri ?: return onCancelled()
        openUri(uri, preselectBrowser, true)
    }

    /** No Custom Tab can be had: the page opens in the browser. */
    open fun onFallbackSelected() {
        val uri = currentUri ?: return onCancelled()
        openUri(uri, false, false)
    }

    /** Nothing can be opened: the activity closes without a result. */
    open fun onCancelled() {
        setResult(RESULT_CANCELED)
        finish()
    }

    open fun onConnected() {
    }

    open fun onDisconnected() {
        session = null
    }

    /** Binding the Custom Tabs service failed. */
    open fun onError() {
        session = null
    }

    /** Told how the page is opened, before it opens. */
    open fun onLaunchTypeChosen(launchType: LaunchType) {
    }

    /** Whether the Custom Tab shows the page's title. */
    open fun showsTitle(): Boolean = true

    /** Whether the Custom Tab's close button stands at the start of its toolbar (else at the end). */
    open fun showsCloseButton(): Boolean = true

    /** Takes the result of the closed page; false lets the activity finish with RESULT_OK. */
    open fun handleResult(result: ActivityResult): Boolean = false

    /**
     * Opens [uri] in a Custom Tab when [useCustomTab] is set, in the browser of the bound service
     * when [preselectBrowser] is set; otherwise in whatever handles the link. No handler ends the
     * activity as cancelled.
     */
    fun openUri(uri: Uri, preselectBrowser: Boolean, useCustomTab: Boolean) {
        val intent = if (useCustomTab) {
            val builder = session?.let { CustomTabsIntent.Builder(it) } ?: CustomTabsIntent.Builder()
            builder.setShowTitle(showsTitle())
            builder.setCloseButtonPosition(
                if (showsCloseButton()) CustomTabsIntent.CLOSE_BUTTON_POSITION_START else CustomTabsIntent.CLOSE_BUTTON_POSITION_END
            )
            val customTab = builder.build().intent
            if (preselectBrowser) browserPackage?.let { customTab.setPackage(it) }
            onLaunchTypeChosen(LaunchType.CUSTOM_TAB)
            customTab.setData(uri)
        } else {
            onLaunchTypeChosen(LaunchType.BROWSER)
            Intent(Intent.ACTION_VIEW, uri)
        }
        try {
            isLoaded = true
            pageLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            isLoaded = false
            onCancelled()
        }
    }

    private fun readUri(state: Bundle): Uri? =
        if (Build.VERSION.SDK_INT >= 33) state.getParcelable(KEY_URI, Uri::class.java)
        else @Suppress("DEPRECATION") state.getParcelable(KEY_URI)

    /** Builds the intent that opens a page here. */
    object IntentFactory {
        @JvmStatic
        fun createIntent(context: Context, uri: Uri): Intent = Companion.createIntent(context, uri, null)
    }

    companion object {
        private const val KEY_URI = "uri"
        private const val KEY_PRESELECT_BROWSER = "preselect_browser"
        private const val KEY_LOADED = "loaded"
        private const val EXTRA_TITLE = "title"

        private val IMAGE_EXTENSIONS = listOf(".png", ".jpg", ".jpeg", ".gif", ".webp", ".bmp", ".svg")

        /** The intent that opens [uri], with an optional title for the page. */
        @JvmStatic
        fun createIntent(context: Context, uri: Uri, title: String?): Intent =
            Intent(context, CustomTabActivity::class.java).setData(uri).apply {
                if (title != null) putExtra(EXTRA_TITLE, title)
            }

        @JvmStatic
        fun createIntent(context: Context, uri: Uri): Intent = createIntent(context, uri, null)

        @JvmStatic
        fun buildIntent(context: Context, uri: Uri, title: String?): Intent = createIntent(context, uri, title)

        @JvmStatic
        fun openCustomTabIntent(context: Context, uri: Uri, title: String?): Intent = createIntent(context, uri, title)

        @JvmStatic
        fun newIntent(context: Context, uri: Uri): Intent = createIntent(context, uri, null)

        /** The intent that opens [uri], with [flags] as its flags. */
        @JvmStatic
        fun createFlaggedIntent(context: Context, uri: Uri, flags: Int): Intent =
            createIntent(context, uri, null).setFlags(flags)

        /** Only web pages (http and https) open here. */
        @JvmStatic
        fun canHandle(uri: Uri): Boolean = uri.scheme?.lowercase(Locale.ROOT) in listOf("http", "https")

        @JvmStatic
        fun canOpen(uri: Uri): Boolean = canHandle(uri)

        @JvmStatic
        fun isSupported(uri: Uri): Boolean = canHandle(uri)

        @JvmStatic
        fun isCustomTabUrl(uri: Uri?): Boolean = uri != null && canHandle(uri)

        /** Whether the link points at an image file. */
        @JvmStatic
        fun isImageUri(uri: Uri): Boolean {
            val path = uri.path?.lowercase(Locale.ROOT) ?: return false
            return IMAGE_EXTENSIONS.any { path.endsWith(it) }
        }
    }
}
