/*
 * Connects to a browser's Custom Tabs service, picks which installed browser should open links,
 * and builds the launch intent for it. After the service binds, deliver opens a session, tries to
 * register an engagement-signals callback, warms the browser up and tells the attached activity it
 * is connected; unbindCustomTabsService drops the session and reports a disconnect.
 * buildCustomTabIntent reads the current session and, when asked, the package chosen by
 * getBrowserPackage. That method ranks browsers, filters them through a remote-config restriction
 * list and caches its choice in browserPackage, reporting browser name, version and Custom Tabs
 * support to analytics.
 */
package nb.common.customtab

import app.analytics2.Analytics
import analytics.AnalyticsKey
import app.analytics2.CustomData
import android.app.ActivityOptions
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import app.browser.custom.CustomTabServiceConnection
import app.browser.custom.PreferredOrderComparator
import app.browser.custom.RestrictedBrowsersDeserializer
import app.browser.custom.ResultCallback2
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsSession
import android.os.LocaleList
import callback.SessionCallback
import com.cydalia.ncc.R as NccResources
import presenter.resolveDefault
import json2.k
import com.google.gson.JsonParseException
import faq.model.common.uitoolkit.R as UiToolkitResources
import app.remoteconfig.ItemStore
import app.remoteconfig.RemoteConfigKey
import app.alnotia.AlnoTia
import app.alnotia.RestrictedBrowsersEnvelope
import app.util3.AppUtils
import com.google.gson.reflect.TypeToken

class CustomTabManager() : ResultCallback2 {

    /**
     * Set by deliver and cleared on disconnect; when non-null, buildCustomTabIntent ties its
     * intent to this session's browser package and binder.
     */
    @JvmField
    var session: CustomTabsSession? = null

    @JvmField
    internal var connection: CustomTabServiceConnection? = null

    @JvmField
    var activity: CustomTabActivity? = null

    /**
     * Cache for getBrowserPackage: once non-null it is returned without querying the package
     * manager again, while null results are not stored and so are recomputed on the next call.
     */
    @JvmField
    var browserPackage: String? = null

    companion object {
        /**
         * A generic https VIEW intent, used only to ask the package manager which apps can handle
         * web links.
         */
        @JvmField
        val viewIntent: Intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com"))
    }

    /**
     * start does nothing but run the same reset as an explicit unbind.
     */
    override fun start() = unbindCustomTabsService()

    /**
     * Both fields are cleared before the callback, so onDisconnected already sees no session.
     */
    fun unbindCustomTabsService() {
        connection = null
        session = null

        activity?.onDisconnected()
    }

    /**
     * Runs with a connected client: stores the new session, and then, if there is one, tries to
     * turn on engagement signals; neither a missing session nor a failed registration stops the
     * warmup and onConnected.
     */
    override fun deliver(client: CustomTabsClient) {
        val cb = CustomTabHolder(this)

        val service = client
        // newSession returns null when the service call fails or returns false.
        val binder: CustomTabsSession? = try {
            service.newSession(cb)
        } catch (e2: RemoteException) {
            null
        }
        session = binder

        if (binder != null) {
            runCatching {
                val bundle: Bundle? = Bundle.EMPTY

                val callbackExtras = Bundle()

                if (bundle != null) {
                    callbackExtras.putAll(bundle)
                }

                // A SecurityException from the service is rewrapped as
                // UnsupportedOperationException, so the getOrElse below swallows it instead of
                // rethrowing it.
                val available = try {
                    binder.isEngagementSignalsApiAvailable(callbackExtras)
                } catch (e2: SecurityException) {
                    throw UnsupportedOperationException(
                        "This method isn't supported by the Custom Tabs implementation.",
                        e2
                    )
                }

                if (available) {
                    val listener = SessionCallback()
                    val registrationExtras = Bundle()

                    if (bundle != null) {
                        registrationExtras.putAll(bundle)
                    }

                    try {
                        binder.setEngagementSignalsCallback(listener, registrationExtras)
                        true
                    } catch (e2: SecurityException) {
                        throw UnsupportedOperationException(
                            "This method isn't supported by the Custom Tabs implementation.",
                            e2
                        )
                    }
                } else {
                    false
                }
            }.getOrElse {
                // Only binder and unsupported-feature failures are tolerated here.
                if (it !is RemoteException && it !is UnsupportedOperationException) {
                    throw it
                }
                false
            }
        }

        try {
            // Warmup failure is ignored so that onConnected is still reached.
            service.warmup(0L)
        } catch (e2: RemoteException) {
        }

        activity?.onConnected()
    }

    fun buildCustomTabIntent(
        activity: CustomTabActivity,
        uri: Uri,
        preferredBrowser: Boolean,
        flags: Int?
    ): CustomTabsIntent {
        // Read once so the whole build uses one consistent session even if the field is cleared
        // meanwhile.
        val currentSession = session
        // CustomTabsIntent's constructor is package-private: the public builder makes the wrapper (it
        // keeps the start animations), and its ACTION_VIEW intent, emptied of the builder's extras, is
        // filled in here.
        val customTabIntent = CustomTabsIntent.Builder()
            .setStartAnimations(activity, UiToolkitResources.anim.bottom_to_up, UiToolkitResources.anim.up_to_bottom)
            .build()
        val intent = customTabIntent.intent.apply { replaceExtras(null as Bundle?) }

        if (currentSession != null) {
            // The session's component and binder are package-private; a builder for the session
            // sets both on its intent.
            val sessionIntent = CustomTabsIntent.Builder(currentSession).build().intent
            // Only the package and the session binder are taken from the session's intent; any
            // other extras that builder adds are left out.
            intent.setPackage(sessionIntent.`package`)
            val sessionBinder = sessionIntent.extras?.getBinder("android.support.customtabs.extra.SESSION")
            val sessionExtras = Bundle()
            sessionExtras.putBinder("android.support.customtabs.extra.SESSION", sessionBinder)
            intent.putExtras(sessionExtras)
        }

        // The value 1 matches the Custom Tabs library's SHOW_TITLE state.
        intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1)

        // OR-ing in the alpha byte forces the colour fully opaque, e.g. a resource value
        // 0x001E88E5 becomes 0xFF1E88E5.
        val toolbarColor = activity.getColor(NccResources.color.ncc_cydalia_blue) or 0xff000000.toInt()
        val colorSchemeParams = Bundle()
        colorSchemeParams.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor)

        var startAnimations: ActivityOptions? = ActivityOptions.makeCustomAnimation(
            activity,
            UiToolkitResources.anim.bottom_to_up,
            UiToolkitResources.anim.up_to_bottom
        )

        intent.putExtra(
            "android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE",
            ActivityOptions.makeCustomAnimation(
                activity,
                UiToolkitResources.anim.bottom_to_up,
                UiToolkitResources.anim.up_to_bottom
            ).toBundle()
        )

        // Without a session, a null SESSION binder is still put, since the presence of this extra
        // is what marks the intent as a Custom Tab request.
        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            val emptySession = Bundle()
            emptySession.putBinder("android.support.customtabs.extra.SESSION", null)
            intent.putExtras(emptySession)
        }

        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true)
        intent.putExtras(Bundle())
        intent.putExtras(colorSchemeParams)
        // 0 is the library's default share state.
        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0)

        // Takes the first preferred locale's BCP 47 tag, e.g. "en-US", or null when the list is
        // empty, in which case no header is added.
        val language = LocaleList.getAdjustedDefault().let { if (it.size() > 0) it.get(0).toLanguageTag() else null }
        if (!TextUtils.isEmpty(language)) {
            val headers: Bundle = if (intent.hasExtra("com.android.browser.headers")) {
                intent.getBundleExtra("com.android.browser.headers")!!
            } else {
                Bundle()
            }
            // An Accept-Language header already on the intent is kept, not overwritten.
            if (!headers.containsKey("Accept-Language")) {
                headers.putString("Accept-Language", language)
                intent.putExtra("com.android.browser.headers", headers)
            }
        }

        // From API 34 the options are set not to share this app's identity with the launched
        // activity.
        if (Build.VERSION.SDK_INT >= 34) {
            if (startAnimations == null) {
                startAnimations = ActivityOptions.makeBasic()
            }
            startAnimations!!.setShareIdentityEnabled(false)
        }

        startAnimations?.toBundle()

        // The package from getBrowserPackage overrides the session's package; when none is found,
        // the session's package, if any, stays.
        if (preferredBrowser) {
            val browserPackage = getBrowserPackage(activity)
            if (browserPackage != null) {
                intent.setPackage(browserPackage)
            }
        }

        // Names this app's KeepAliveService, which the browser may bind to while the tab is open.
        intent.putExtra(
            "android.support.customtabs.extra.KEEP_ALIVE",
            Intent().setClassName(activity.packageName, requireNotNull(KeepAliveService::class.java.canonicalName))
        )

        // setFlags replaces all flags set so far rather than adding to them.
        if (flags != null) {
            intent.setFlags(flags)
        }

        intent.setData(uri)

        // The wrapper is returned; its intent was changed in place above.
        return customTabIntent
    }

    /**
     * Returns the cached package, or ranks web-capable apps that also offer a Custom Tabs service,
     * applies the remote restriction list and caches the pick; returns null when no candidate
     * exists or every candidate is restricted.
     */
    fun getBrowserPackage(activity: CustomTabActivity): String? {
        if (browserPackage != null) {
            return browserPackage
        }

        val packageManager = activity.packageManager

        val defaultBrowser = packageManager.resolveActivity(viewIntent, 0)?.activityInfo?.packageName

        val resolvedActivities = packageManager.queryIntentActivities(
            viewIntent,
            PackageManager.MATCH_ALL or
                    PackageManager.GET_RESOLVED_FILTER
        )

        // Only browsers that provide a Custom Tabs service; the default browser goes first.
        val browserCandidates = mutableListOf<ResolveInfo>()
        for (r in resolvedActivities) {
            val packageName = r.activityInfo.packageName
            val serviceIntent = Intent()
                .setAction("android.support.customtabs.action.CustomTabsService")
                .setPackage(packageName)
            // Only packages that resolve the Custom Tabs service action become candidates; the
            // system default is put at index 0 before sorting.
            if (packageManager.resolveService(serviceIntent, 0) != null) {
                if (r.activityInfo.packageName == defaultBrowser) {
                    browserCandidates.add(0, r)
                } else {
                    browserCandidates.add(r)
                }
            }
        }

        var bName: String? = null
        var bVersion: String? = null

        val candidates = browserCandidates
        if (candidates.size > 0) {
            val candidatesSorted =
                candidates.sortedWith(PreferredOrderComparator).toMutableList()

            var chromeIndex: Int
            var samsungInternetIndex: Int

            candidatesSorted.indexOfFirst { it.activityInfo.packageName == "com.android.chrome" }.also {
                chromeIndex = it
            }
            candidatesSorted.indexOfFirst { it.activityInfo.packageName == "com.sec.android.app.sbrowser" }.also {
                samsungInternetIndex = it
            }

            // Make sure Chrome is preferred over Samsung Internet.
            if (chromeIndex >= 0 && samsungInternetIndex >= 0 && samsungInternetIndex < chromeIndex) {
                // Move Samsung Internet right behind Chrome.
                val samsungInternetPackage = candidatesSorted.removeAt(samsungInternetIndex)
                // Example: [A, S, B, C] with S at 1 and C at 3: removeAt(1) gives [A, B, C] with C
                // now at 2, and add(3, S) gives [A, B, C, S], directly after C.
                candidatesSorted.add(chromeIndex, samsungInternetPackage)
            }

            val candidatesSorted2 = ArrayList(candidatesSorted)

            // The labelled block yields a (package, version) pair; an early return@check skips the
            // default first-candidate choice at its end.
            val (bName2, bVersion2) = run<Pair<String?, String?>> check@{
                val remoteConfig: ItemStore = resolveDefault(ItemStore::class.java)
                // The restriction list is consulted only when the store reports this key as
                // expired and its value is non-empty.
                if (remoteConfig.isExpired(RemoteConfigKey.RESTRICTED_BROWSERS)) {
                    val b = remoteConfig.getKey(RemoteConfigKey.RESTRICTED_BROWSERS)
                    if (b.isNotEmpty()) {
                        try {
                            val jsonBuilder = k()
                            jsonBuilder.b(RestrictedBrowsersEnvelope::class.java, RestrictedBrowsersDeserializer())
                            val restrictedBrowsers: List<AlnoTia> = jsonBuilder
                                .a()
                                .fromJson(b, TypeToken.get(RestrictedBrowsersEnvelope::class.java))!!
                                .restrictedBrowsers!!

                            if (restrictedBrowsers.isNotEmpty()) {
                                restrictedBrowsers.size

                                val rNamesValue = StringBuilder("Restricted: |")
                                val rVersionsValue = StringBuilder("Restricted: |")
                                // Candidates are tried in ranked order, and the first one not
                                // matched by the restriction list wins.
                                for (c in candidatesSorted2) {
                                    val n = c.activityInfo.packageName
                                    val v = try {
                                        activity.packageManager.getPackageInfo(n, 0).versionName
                                    } catch (e: PackageManager.NameNotFoundException) {
                                        null
                                    }

                                    // A package whose version can't be read is matched with an
                                    // empty version string.
                                    if (!AppUtils.containsMatching(n, v ?: "", restrictedBrowsers)) {
                                        return@check Pair(n, v)
                                    }

                                    // Restricted names and versions build up as "Restricted:
                                    // |p1|p2|"; a missing version adds nothing to the version
                                    // string.
                                    rNamesValue.append("$n|")
                                    if (v != null) {
                                        rVersionsValue.append("$v|")
                                    }
                                }

                                putCustomString(AnalyticsKey.DEVICE_BROWSER_NAME, rNamesValue.toString())

                                putCustomString(AnalyticsKey.DEVICE_BROWSER_VERSION, rVersionsValue.toString())

                                putCustomBoolean(AnalyticsKey.DEVICE_BROWSER_CUSTOM_TAB_SUPPORT, true)

                                // When every candidate is restricted, the analytics above are
                                // recorded and the method returns null without caching.
                                return@check Pair(null, null)
                            }
                        } catch (e: JsonParseException) {
                            // A parse failure falls through to the default choice of the first
                            // ranked candidate, as does an empty restriction list.
                            e.message
                        } catch (e: IllegalArgumentException) {
                            e.message
                        }
                    }
                }

                // Default choice: the top-ranked candidate, which always exists here because the
                // list was checked to be non-empty.
                val n = candidatesSorted2[0].activityInfo.packageName
                val v = try {
                    activity.packageManager.getPackageInfo(n, 0).versionName
                } catch (e: PackageManager.NameNotFoundException) {
                    null
                }
                Pair(n, v)
            }

            bName = bName2
            bVersion = bVersion2

            if (bName != null) {
                browserPackage = bName

                putCustomString(AnalyticsKey.DEVICE_BROWSER_NAME, bName)

                putCustomString(AnalyticsKey.DEVICE_BROWSER_VERSION, bVersion)

                putCustomBoolean(AnalyticsKey.DEVICE_BROWSER_CUSTOM_TAB_SUPPORT, true)

                return browserPackage
            }
            return null
        } else {
            // No browser with a Custom Tabs service was found, so "Unknown" is reported with
            // support false.
            putCustomString(AnalyticsKey.DEVICE_BROWSER_NAME, "Unknown")

            putCustomString(AnalyticsKey.DEVICE_BROWSER_VERSION, "Unknown")

            putCustomBoolean(AnalyticsKey.DEVICE_BROWSER_CUSTOM_TAB_SUPPORT, false)

            return null
        }
    }

    /**
     * Each call sends its own CustomData holding a single entry, keyed by the key's name.
     */
    private fun putCustomString(key: AnalyticsKey, value: String?) {
        val data = CustomData()
        data.putString(key.getName(), value)
        Analytics.tracker.putData(data)
    }

    private fun putCustomBoolean(key: AnalyticsKey, value: Boolean) {
        val data = CustomData()
        data.putBoolean(key.getName(), value)
        Analytics.tracker.putData(data)
    }

    /**
     * Connection-state callbacks, matching those that unbindCustomTabsService and deliver call on
     * the activity.
     */
    interface CustomTabCallback {
        fun onError()

        fun onDisconnected()

        fun onConnected()
    }
}
