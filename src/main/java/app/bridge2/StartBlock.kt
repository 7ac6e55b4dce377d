/*
 * Performs the SDK start. It routes the default cookie handler through an IgnoringCookieHandler
 * for the target URL and bundles the settings into NetworkOptions. It creates a SessionManager
 * with a networking thread and a daemon SDK_MAIN thread, then stores the manager and options on
 * the shared instance. When the context is an Application, it also binds the instance's dispatcher
 * to activity lifecycle callbacks, recounts foreground processes to sync the app state, and
 * ensures the AppContainer singleton exists.
 */
package app.bridge2

import app.logging3.logTag
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import app.auth2.HttpBasicAuthCredentials
import app.config2.NetworkOptions
import app.cookies.IgnoringCookieHandler
import app.debug.SystemUtils
import app.startup2.AppContainer
import java.net.CookieHandler
import java.net.URI
import java.security.PublicKey
import javax.net.ssl.TrustManager
import kotlin.jvm.internal.Lambda
import lifecycle.AppState

internal class StartBlock(@JvmField val sdk: SdkInstance, @JvmField val url: String, @JvmField val context: Context, @JvmField val timeoutMs: Int, @JvmField val credentials: HttpBasicAuthCredentials?, @JvmField val publicKey: PublicKey?, @JvmField val verbose: Boolean, @JvmField val disabledCollectors: List<String>, @JvmField val trustManager: TrustManager?, @JvmField val callback: StartCallback?) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        val sdkInstance = this.sdk
        // Early guard against a repeated start with an Application; the same check recurs just
        // before the dispatcher is bound.
        if (this.context is Application && sdkInstance.dispatcher.application != null) {
            throw RuntimeException("Already started")
        }
        // Replace the default cookie handler with a wrapper around the original one
        val defaultHandler = CookieHandler.getDefault()
        if (defaultHandler != null) {
            // Unwrapping an existing IgnoringCookieHandler keeps repeated starts from nesting
            // wrappers; with no default handler, nothing is installed.
            val wrappedHandler = if (defaultHandler is IgnoringCookieHandler) defaultHandler.wrappedCookieHandler else defaultHandler
            CookieHandler.setDefault(IgnoringCookieHandler(URI(this.url), wrappedHandler))
        }
        val collectors = this.disabledCollectors.toSet()
        val appContext = this.context
        // Each !! throws NullPointerException when that argument is null, before any thread is
        // created.
        val options = NetworkOptions(
            this.url, this.timeoutMs, this.credentials!!, this.publicKey!!, this.verbose,
            collectors, this.trustManager!!, this.callback!!
        )
        val sessionManager = SessionManager(appContext, options, 0)
        val networkingThread = NetworkingThread(GuardedRunAction(sdkInstance, sessionManager))
        // The networking thread is attached to the session manager before either thread starts.
        sessionManager.visitState = networkingThread
        networkingThread.start()
        val thread: Thread = NamedThread(TaskType.SDK_MAIN, SensorShutdownAction(sessionManager, sdkInstance, true))
        // As a daemon, this thread does not keep the JVM alive on its own.
        thread.isDaemon = true
        thread.start()
        sdkInstance.currentInstance = sessionManager
        sdkInstance.config = options

        // Non-Application contexts stop here with null, so lifecycle registration and the
        // foreground recount happen only for an Application.
        val activity = appContext as? Application ?: return null
        val dispatcher = sdkInstance.dispatcher
        if (dispatcher.application != null) {
            throw RuntimeException("Already started")
        }
        dispatcher.application = activity
        activity.registerActivityLifecycleCallbacks(dispatcher)
        // This is the state implied by the dispatcher's stored count, compared below with the
        // fresh count.
        val appState = if (dispatcher.foregroundCount > 0) AppState.FOREGROUND else AppState.BACKGROUND

        // Count the processes of this package that are currently in the foreground
        val systemService = dispatcher.application?.getSystemService(Context.ACTIVITY_SERVICE)
        val runningAppProcesses = (systemService as? ActivityManager)?.runningAppProcesses ?: emptyList()
        val packageName = dispatcher.application?.packageName
        var count = 0
        for (runningAppProcessInfo in runningAppProcesses) {
            // Only processes with importance 100 and a process name equal to the package name are
            // counted.
            if (runningAppProcessInfo.importance != 100 || runningAppProcessInfo.processName != packageName) {
                continue
            }
            count++
        }
        dispatcher.foregroundCount = count
        val appState2 = if (count > 0) AppState.FOREGROUND else AppState.BACKGROUND
        // onStateChanged fires only on a change: a stored count of 0 (BACKGROUND) plus one
        // matching process gives count 1, FOREGROUND, and one call.
        if (appState != appState2) {
            dispatcher.onStateChanged.invoke(appState2)
        }
        var container = AppContainer.instance
        if (container == null) {
            container = AppContainer(activity)
            AppContainer.instance = container
        }
        val startupComponent = container.scheduler
        if (SystemUtils.debugEnabled) {
            logTag(startupComponent)
            for (line in "Start".lines()) {
            }
        }
        if (SystemUtils.debugEnabled) {
            logTag(startupComponent)
            for (line in "Disabled".lines()) {
            }
        }
        // The Application path returns false and the other path returns null; AssetKeyStart
        // ignores the result either way.
        return false
    }
}
