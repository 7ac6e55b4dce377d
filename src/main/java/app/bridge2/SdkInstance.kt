package app.bridge2

import app.auth2.SdkNotActiveException
import app.config2.NetworkOptions
import app.debug.SystemUtils
import app.http.ApiHolder
import app.logging3.EventType
import app.logging3.logTag
import app.security.ApiLoggable
import app.security.ThreatErrorReporter
import app.util4.PairProvider
import lambdas.SharedLambda
import lifecycle.ActivityLifecycleTracker
import lifecycle.LifecycleState
import com.google.gson.Gson
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds the active SDK session and runs actions against it
 */
internal class SdkInstance : ApiLoggable {

    override val isDebug: Boolean
        get() = SystemUtils.isDebugModeEnabled

    override val tag: String
        get() = logTag(this)

    internal val started = AtomicBoolean(false)
    internal var currentInstance: SessionManager? = null

    internal val dispatcher: ActivityLifecycleTracker = ActivityLifecycleTracker(
        onForegroundCallback = {
            withInstance(ResumedStateHandler(this, LifecycleState.RESUMED))
        },
        onBackgroundCallback = {
            withInstance(ResumedStateHandler(this, LifecycleState.PAUSED))
        },
    )

    internal val logger: Gson = ApiHolder.instance

    internal val stateHolder = CacheEntry().apply {
        state = CardTypeOptionUpdateScope.LOGGED_OUT
    }

    internal val isReady: Boolean
        get() = config?.compress ?: false

    internal var config: NetworkOptions? = null

    // Runs the action with the current session; reports an error when the SDK is not started
    fun withInstance(action: (SessionManager) -> Unit) {
        val instance = currentInstance
        if (!started.get() || instance == null) {
            ThreatErrorReporter.instance.logAndRethrow(SdkNotActiveException())
        }
        action(instance)
    }

    /**
     * Stops the SDK (the counterpart of AssetKeyStart's start): the running session is marked
     * STOPPING so its queued requests are dropped, the session and its options are let go and the
     * lifecycle dispatcher is unbound, so a later start binds it again. Reports an error when the
     * SDK is not started.
     */
    internal fun shutdown() {
        if (!started.getAndSet(false)) {
            ThreatErrorReporter.instance.logAndRethrow(SdkNotActiveException())
        }
        currentInstance?.state = InstanceState.STOPPING
        currentInstance = null
        config = null
        dispatcher.application?.let {
            it.unregisterActivityLifecycleCallbacks(dispatcher)
            dispatcher.application = null
        }
    }

    /**
     * Runs an SDK action if it's enabled
     */
    internal fun runActionIfEnabled(
        session: SessionManager,
        pairSource: PairProvider,
        event: EventType,
    ) {
        if (!session.config.serverConfig.actionsDisabled.contains(event.name)) {
            val block = ProtocolDispatchCheck(pairSource, session)
            try {
                block()
            } catch (e: Throwable) {
                ThreatErrorReporter.instance.logError("ConsumingError", e)
            }
        } else if (SystemUtils.isDebugModeEnabled) {
            logTag(this)
            "Action $event disabled, skipping...".lines().forEach { }
        }
    }

    /** Restarts the SDK */
    internal fun restartSdk(session: SessionManager) {
        if (SystemUtils.isDebugModeEnabled) {
            logTag(this)
            "Restarting the SDK...".lines().forEach { }
        }

        val block = SharedLambda(this, session)
        try {
            block()
        } catch (e: Throwable) {
            ThreatErrorReporter.instance.logError("ConsumingError", e)
        }
    }
}
