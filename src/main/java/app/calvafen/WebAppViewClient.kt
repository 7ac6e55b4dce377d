/*
 * Manages the embedded web app's page lifecycle for the fragment. Every navigation is delegated to
 * CalvaFenFragment.handleUrlNavigation. On page start the client sets window.PLATFORM, records the
 * current URL and injects a JSON configuration into window.nativeBridge.config. On page finish it
 * records the URL and sets fragment flags from URL substrings. For the specific variant it also
 * posts a home-screen event and reads document.referrer. Main-frame load errors show the
 * fragment's error page, and HTTP errors are sent to the presenter's weblog logger.
 */
package app.calvafen

import app.analytics2.Analytics
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import utils.StringResources
import app.events.HomeScreenShownEvent
import java.net.URI
import java.util.HashMap
import nb.common.config.toLanguageCode
import nb.features.microwebapps.view.CalvaFenFragment
import org.json.JSONObject
import app.remoteconfig.RemoteConfigKey
import presenter.SupportPresenter
import strings.Strings
import app.weblog.Weblog
import app.webview.encodeRandomBytes
import app.webview.getInsetsJson
import app.webview.isSpecificVariant

class WebAppViewClient(val fragment: CalvaFenFragment) : WebViewClient() {

    /**
     * Both overloads use the same rule. Returning true means the fragment has taken the URL, so
     * WebView does not load it.
     */
    override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
        val uri = Uri.parse(url)
        return CalvaFenFragment.handleUrlNavigation(fragment, uri)
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val j = request.url
        return CalvaFenFragment.handleUrlNavigation(fragment, j)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        if (url != null) {
            val p = fragment.presenter as SupportPresenter
            // Blank URLs are not added to recentUrls, but the flags below are still set from them.
            if (!url.isBlank()) {
                val s5 = p.recentUrls
                s5.add(url)
            }
            // Each flag is a plain substring test on the whole URL, including the query, e.g.
            // .../services/profile sets both isPdfHandled and isSavingsMode.
            fragment.isFirstLoad = url.contains("ndw-app-documents")

            fragment.isPdfHandled = url.contains("profile")

            fragment.isNavBarHidden = url.contains("close-account")

            fragment.isSavingsMode = url.contains("services")

            val variant = fragment.appVariant

            if (isSpecificVariant(variant)) {
                // Any URL ending in /overview posts the event. shouldCloseOnBack needs the longer
                // suffix ndw-app-documents/overview.
                if (url.endsWith("/overview")) {
                    val activity = fragment.activityOrNull()
                    if (activity != null) {
                        val event = HomeScreenShownEvent(activity)
                        fragment.eventBus.post(event)
                    }
                }

                fragment.shouldCloseOnBack = url.endsWith("ndw-app-documents/overview")

                val webView = fragment.webView
                if (webView != null) {
                    // The referrer arrives asynchronously through ReferrerCallback, after this
                    // method has returned.
                    webView.evaluateJavascript("(document.referrer)", ReferrerCallback(fragment))
                }
            }
            return
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        if (view != null) {
            // Each new document starts with a fresh window object, so the flag is set again on
            // every page start.
            view.evaluateJavascript("window.PLATFORM = 'Android';", null)
        }
        val path = URI(url).path

        fragment.currentPageUrl = Strings.resolveUrl(fragment.baseUrl, path)

        val v = fragment.appVariant

        if (isSpecificVariant(v)) {
            fragment.clientCode = path
        }

        if (view != null) {
            // Configuration handed to the web app through the native bridge
            val tracker1 = HashMap<String, Any?>()

            val ctx = fragment.context

            // With no context, or no stored installationId, deviceId is sent as an empty string.
            val msp = if (ctx != null) ctx.getSharedPreferences(null as String?, 0) else null
            val p2 = msp?.getString("installationId", null)

            val p0 = p2 ?: ""
            tracker1.put("deviceId", p0)

            tracker1.put("fontScale", fragment.fontScale)

            // isModalView is true only for a full-screen fragment whose first_launch argument is
            // not "true", compared without case. A missing argument reads as "false".
            tracker1.put(
                "isModalView", fragment.isFullScreen && !fragment.requireArguments().getString(
                    "first_launch",
                    "false"
                ).toBoolean()
            )
            var x = false
            // isNativeAppShell is true when variantCode is 0. Otherwise it is true only when
            // isAppShellEnabled allows it for this variant and these feature toggles.
            var r2 = v.variantCode() == 0
            if (!r2) {
                r2 = StringResources.isAppShellEnabled(v, fragment.featureToggles)
            }

            if (r2) {
                x = true
            }

            tracker1.put("isNativeAppShell", x)

            tracker1.put("language", v.toLanguageCode())
            // The session: its user id is the login hint, as the OpenID login sends it.
            val atm = fragment.getPresenter()
            val base = Uri.parse(fragment.baseUrl.toString())
            val page = Uri.parse(url ?: "")
            val ownOrigin = page.host != null && page.host.equals(base.host, ignoreCase = true) && page.scheme.equals(base.scheme, ignoreCase = true)
            if (ownOrigin) {
                tracker1.put("loginHint", atm.getSubjectId());
            }
            tracker1.put("platform", "Android");
            val rn = fragment.requireArguments()

            val s3 = rn.getString("redirectname", "")
            val uri = "app://mobileapp.example/" + s3
            tracker1.put("redirectUri", uri);

            // A new nonce is generated on every page start.
            val nonce = encodeRandomBytes(fragment.nonceEncoder)
            tracker1.put("nonce", nonce);

            val v1 = getInsetsJson(fragment.rootView)
            tracker1.put("safeAreaInsets", v1);

            val s8 = v.versionName
            tracker1.put("supportedVersion", s8 as String?);

            val tracker2 = fragment.sessionProvider
            val tracker3 = tracker2.isEnabled(RemoteConfigKey.DATA_USAGE_CONSENT)
            // tealiumParams holds the tracker's consent JSON, built from whether
            // DATA_USAGE_CONSENT is enabled.
            val tm = Analytics.tracker.buildConsentJson(tracker3)

            tracker1.put("tealiumParams", tm);

            val t1 = fragment.themeName.toString()
            tracker1.put("themeMode", t1);

            tracker1.put("version", "1");

            // Like loginHint, the access token is sent only to pages whose scheme and host match
            // the base URL.
            if (ownOrigin) {
                val i32 = atm.getAccessToken()
                tracker1.put("accessToken", i32);
            }

            val config = JSONObject(tracker1 as Map<*, *>).toString()
            // The map is serialised to JSON and assigned as a script literal, replacing any
            // earlier config. If window.nativeBridge is undefined, the assignment throws inside
            // the page and no config is set.
            view.evaluateJavascript("window.nativeBridge.config = " + config + ";", null);
        }

        return
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, webResourceError: WebResourceError?) {
        super.onReceivedError(view, request, webResourceError)
        if (request != null) {
            // Only main-frame failures that come with an error object show the error page.
            // Subresource failures end here with no visible effect.
            if (webResourceError != null && request.isForMainFrame) {
                fragment.showPageError()
                return
            }
        }

        val uri = request?.url

        val ec = webResourceError?.errorCode

        val desc = webResourceError?.description

        val uriStr = uri.toString()
        val descStr = desc.toString()

        return
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, webResourceResponse: WebResourceResponse?) {

        super.onReceivedHttpError(view, request, webResourceResponse)
        // Every HTTP error, whether for the main frame or a subresource, is logged as a Weblog
        // with the URL, method, status code as text, reason phrase and the tag MWA. Nothing is
        // logged when the request or the response is null.
        if (request != null) {

            if (webResourceResponse != null) {
                val presenter = fragment.presenter as SupportPresenter

                val logger = presenter.weblogLogger

                val weblog = Weblog(

                    request.url.toString(),
                    request.method,
                    webResourceResponse.statusCode.toString(),
                    webResourceResponse.reasonPhrase,
                    "MWA"
                )

                logger.send(weblog)
                return
            }

            return
        }

        return
    }
}
