/*
 * Presents the hybrid support web screen for a CalvaFenView. It builds the start URL from baseUrl,
 * appName and the data-usage consent flag, and pushes session tokens and settings to the view in
 * setupUi. It reacts to bus events for language, agreement, consent, token, redirect and logout
 * changes by updating the view or reloading. It also swaps SSO targets for token URLs and
 * downloads PDFs through the consumer classes. Each reload restarts a two-minute timeout.
 * recentUrls, timeoutSubscription and the bus registration are shared state that resetState
 * clears.
 */
package presenter

import app.analytics2.Analytics
import app.analytics2.UriSanitizer
import android.net.Uri
import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.ui.callbacks3.CallbackDispatcher
import app.browser.BrowserLauncher
import app.deeplink.ResultHandler
import app.url.UrlFactory
import app.events.AgreementSwitchedEvent
import app.events.ConsentUpdateEvent
import app.events.HybridDeeplinkEvent
import app.events.LanguageChangedEvent
import app.events.LogoutEvent
import app.events.MwaSigningCompleteEvent
import app.events.TokenRefreshEvent
import app.common.features.FeatureFlags
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.minutes
import app.calvafen.Base64EncodeFunction
import app.calvafen.CalvaFenView
import ci.CalvaFenStatus
import ci.SigningError
import ci.SsoExtras
import mvp.BasePresenter
import nb.common.config.AppVariant
import nb.common.config.toLanguageCode
import faq.model.common.uitoolkit.R
import redirect.base64encode
import app.remoteconfig.ItemStore
import app.remoteconfig.RemoteConfigKey
import session.SessionManager
import app.tokenexchange.TokenHolder as ThreadId
import app.altetec.AnalyticsTracker
import app.subjecttoken.ThreadApi
import app.session2.UrlBuilder
import app.coroutines.handler.WebLogReporter
import com.google.gson.Gson

class SupportPresenter(
    val variant: AppVariant, val features: FeatureFlags, val sessionManager: SessionManager,
    val tokenExchangeService: ThreadApi, val urlEnhancer: UrlBuilder, val weblogLogger: WebLogReporter,
    val gson: Gson, val rxBus: RxBus, val analyticsParamsInjector: UriSanitizer,
    val baseUrl: String, val appName: String, val redirectName: String?,
    val fileDownloadService: UrlFactory, val chatLauncher: BrowserLauncher,
    val supportLauncher: AnalyticsTracker, val applicationId: String,
    val remoteConfigManager: ItemStore, val deeplinkLauncher: ResultHandler,
    val encoder: Base64EncodeFunction,
) :
    BasePresenter<CalvaFenView>() {

    /**
     * Combines Dispatchers.Main with a SupervisorJob, so one failing child coroutine does not
     * cancel the others; destroy passes the scope to F_2.b.
     */
    val scope: kotlinx.coroutines.CoroutineScope = app.coroutine.F_2.a(kotlinx.coroutines.Dispatchers.Main.plus(kotlinx.coroutines.SupervisorJob()))

    /**
     * Holds the current start URL: init adds it, and reloadUrl clears the set and adds it again,
     * so it has one entry after either.
     */
    val recentUrls = mutableSetOf<String>()
    /**
     * Null when redirectName is null, and setupUi then skips showAccountNotice.
     */
    val redirectUrl = redirectName?.let { "app://bankapp.example/$it" }
    var loadInProgress: Boolean = false
    /**
     * Host of baseUrl, parsed on first use; empty when baseUrl has no host.
     */
    val webHost: String by lazy { Uri.parse(baseUrl).host.orEmpty() }
    var chatConfig: CalvaFenStatus? = null

    /**
     * The page's callback that waits for the app to be reopened through [redirectUrl]; null when no
     * return is awaited.
     */
    var pendingCallback: String? = null

    /** Whether the web app is at its top page, as the screen last reported with [setTopLevel]. */
    var webAppTopLevel: Boolean = false
        private set

    /** The screen reports whether the web app is at its top page (it no longer handles back itself). */
    fun setTopLevel(topLevel: Boolean) {
        webAppTopLevel = topLevel
    }

    /** The parameters the answer to [pendingCallback] carries (see callbacks.CallbackParamsFormatter). */
    var callbackParams: Map<String, String?> = emptyMap()

    override fun destroy() {
        disposables.e()
        app.coroutine.F_2.b(scope, null)
    }

    init {
        // Runs after the constructor properties are set, because buildUrl reads
        // remoteConfigManager and analyticsParamsInjector.
        recentUrls.add(buildUrl())
    }

    val disposables = G8.a_2()

    fun buildUrl(): String {
        // A blank appName uses baseUrl alone; otherwise one slash joins them, so appName "/faq"
        // and "faq" both give baseUrl + "/faq".
        val siteName = if (appName.isBlank()) baseUrl else baseUrl + "/" + appName.removePrefix("/")
        val sharedDataEnabled = remoteConfigManager.isEnabled(RemoteConfigKey.DATA_USAGE_CONSENT)
        // The second argument is always true, while the third follows the DATA_USAGE_CONSENT flag
        // at call time.
        return analyticsParamsInjector.sanitizeBankUri(Uri.parse(siteName), true, sharedDataEnabled).toString()
    }

    fun bindView(view: CalvaFenView) {
        view.setupUi()
    }

    /**
     * Reads the tokens and the consent flag at call time, so calling setupUi again sends current
     * values.
     */
    private fun CalvaFenView.setupUi() {
        showEmptyState()
        hideKeyboard()
        showWarning(applicationId)
        showErrorMessage(webHost)
        setHeader(variant.toLanguageCode())
        // Builds the same consent JSON as onConsentChanged.
        loadUrl(Analytics.tracker.buildConsentJson(remoteConfigManager.isEnabled(RemoteConfigKey.DATA_USAGE_CONSENT)))
        openExternalApp(sessionManager.getAccessToken())
        addJavascriptCall(sessionManager.getAuthKey())
        hideEmptyState()
        redirectUrl?.let { url ->
            showAccountNotice(url, base64encode(encoder))
        }
        reloadPage()
        finishWithResult()
    }

    var timeoutSubscription: M8.j_2? = null
    fun startTimeout() {
        // Any earlier subscription goes to J8.a_2.a and is cleared first, so the presenter holds
        // at most one.
        timeoutSubscription?.let { J8.a_2.a(it) }
        timeoutSubscription = null
        // Two minutes in whole seconds is 120, passed with TimeUnit.SECONDS.
        val timeOut = 2.minutes.inWholeSeconds
        // The handler calls view().setLoading(true); the result is kept so the next startTimeout
        // or resetState can pass it to J8.a_2.a.
        timeoutSubscription = N8.t_2(N8.s_2(F8.a_2.r(timeOut, TimeUnit.SECONDS).q(c9.a_2.b), E8.b_2.a())).j { view().setLoading(true) }.o()
    }

    class TokenRequestMapper(val extras: SsoExtras, val presenter: SupportPresenter, val fallbackUrl: String?) :
        I8.g_2<ThreadId, Any> {

        override fun apply_2(threadId: ThreadId): Any {
            // If extras repeat a key, associateBy keeps the last value.
            val parameters = extras.extras.associateBy({ it.key }, { it.value })
            // A null subjectToken throws here.
            return presenter.urlEnhancer.buildTokenUrl(fallbackUrl, threadId.subjectToken!!, parameters)
        }
    }

    /**
     * With null extras nothing happens. Otherwise the uppercased target is exchanged for a token
     * URL that opens on success, and fallbackUrl opens on error.
     */
    fun openUrl(extras: SsoExtras?, fallbackUrl: String?) {
        if (extras == null) {
            return
        }
        // Locale.ROOT keeps the uppercased target the same whatever the device locale is.
        S8.w_2(tokenExchangeService.fetchThread(extras.target.uppercase(Locale.ROOT)).j(TokenRequestMapper(extras, this, fallbackUrl)), E8.b_2.a()).l(I8.e_2<Any> { enhancedUrl ->
            view().openLink(enhancedUrl as String)
        }, I8.e_2<Throwable> { error ->
            error.message
            view().openLink(fallbackUrl)
        })
    }

    @Subscribe
    fun onDataReloaded(event: LanguageChangedEvent) {
        reloadUrl()
    }

    @Subscribe
    fun onAccountUpdated(event: AgreementSwitchedEvent) {
        // The access token is sent again before the reload.
        view().openExternalApp(sessionManager.getAccessToken())
        reloadUrl()
    }

    @Subscribe
    fun onConsentChanged(event: ConsentUpdateEvent) {
        // Sends the consent JSON built from the current flag before the page reloads.
        view().loadUrl(Analytics.tracker.buildConsentJson(remoteConfigManager.isEnabled(RemoteConfigKey.DATA_USAGE_CONSENT)))
        reloadUrl()
    }

    fun openPdf(url: String?, filename: String?, onFailure: CallbackDispatcher?) {
        if (url != null) {
            view().onStop()
            // Results go to PdfResponseConsumer and errors to PdfErrorConsumer, and both end with
            // setLoading(true).
            fileDownloadService.createUrl(url).l(PdfResponseConsumer<Any?>(filename, this, onFailure), PdfErrorConsumer<Throwable>(onFailure, this))
        } else {
            // With a null url, no request is made, and the same failure signal goes out right
            // away.
            onFailure?.invoke("failed_to_open_pdf")
            view().setProgress(R.string.MWA_File_Download_Failed)
        }
    }

    @Subscribe
    fun onUserUpdated(event: TokenRefreshEvent) {
        // Only the token is sent again; the page does not reload.
        view().openExternalApp(sessionManager.getAccessToken())
    }

    @Subscribe(sticky = true)
    fun onRedirect(event: HybridDeeplinkEvent) {
        view().setToolbarTitle(event.url)
        // Posts the event again as sticky.
        rxBus.postSticky(event)
    }

    @Subscribe
    fun onSessionEnded(event: LogoutEvent) {
        // Runs before the view is reset, so bus events stop and the timeout is dropped first.
        resetState(this)
        view().apply {
            // Clears the view's token.
            openExternalApp(null)
            onStart()
        }
    }

    fun showMessage(message: String?) {
        // Null or blank messages are ignored.
        if (!message.isNullOrBlank()) {
            view().showMessage(message)
        }
    }

    fun notifyCancelled() {
        // The view receives a SigningError serialized as JSON with both message and reason set to
        // "Cancelled", and the completion event is posted after it.
        view().showConfirm(gson.toJson(SigningError("Cancelled", errorReason = "Cancelled")))
        rxBus.post(MwaSigningCompleteEvent())
    }

    companion object {
        fun resetState(presenter: SupportPresenter) {
            presenter.recentUrls.clear()
            // Checked first, so a presenter that is not registered skips the unregister call.
            if (presenter.rxBus.isRegistered(presenter)) {
                presenter.rxBus.unregister(presenter)
            }
            presenter.timeoutSubscription?.let { J8.a_2.a(it) }
            presenter.timeoutSubscription = null
        }
    }

    fun reloadUrl() {
        // Rebuilding reads the consent flag again, so the new URL reflects the current setting.
        recentUrls.clear()
        recentUrls.add(buildUrl())
        view().apply {
            onStop()
            // recentUrls holds only the just-built URL, so first() is that URL.
            setToolbarTitle(recentUrls.first())
            startTimeout()
        }
    }
}
