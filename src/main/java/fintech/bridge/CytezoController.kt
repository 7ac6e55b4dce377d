package fintech.bridge

import app.analytics2.Analytics
import app.common.features.ServiceType
import app.fintech.bridge.TokenManager
import app.fintech.error.CytezoErrorType
import app.ui.util.SafeAreaInsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named
import cytezo.CytezoSubscriptionsAccess

class CytezoController(
    val api: BridgeApi,
    val bridgeConfig: BridgeConfig
) : TokenSource, KoinComponent {

    /**
     * The holder is resolved lazily from a Koin scope with a fixed id and name, so every
     * controller that resolves it shares the same scope and holder.
     */
    val scope: Lazy<TokenHolder> = getKoin()
        .getOrCreateScope(CYTEZO_SCOPE_ID, named(CYTEZO_SCOPE_NAME))
        .inject()

    override suspend fun fetchToken() {
        // The watcher lives in the shared Koin scope's coroutine scope (cancelled when that Koin scope
        // closes), so this call returns once the watcher has configured the bridge; a newer fetch
        // replaces the previous watcher, since only one collector receives the bridge's requests.
        val watcher = getKoin().getOrCreateScope(CYTEZO_SCOPE_ID, named(CYTEZO_SCOPE_NAME)).get<CoroutineScope>()
        watcher.coroutineContext.cancelChildren()
        ObserveTokenLambda(this@CytezoController).invoke(watcher)
    }

    override suspend fun refreshToken(throwOnError: Boolean) {
        val tokenResult = runCatching {
            withContext(Dispatchers.IO) {
                FetchTokenLambda(this@CytezoController).invoke(this)
            }
        }.onFailure {
            // A failed fetch is always logged; the original exception propagates only when
            // throwOnError is set, otherwise the token holder is left untouched.
            logCytezoError(CytezoErrorType.CYTEZO_ERROR_SYNC_LOGIN_FAILS)
            if (throwOnError) {
                throw it
            } else {
                return
            }
        }

        // This cannot throw, because a failure has already either rethrown or returned above.
        val token = tokenResult.getOrThrow()?.token
        withContext(Dispatchers.IO) {
            SyncTokenLambda(this@CytezoController, token, throwOnError).invoke(this)
        }
    }

    /** Answers one token request of the bridge (see ObserveTokenLambda) with a fresh login. */
    suspend fun configureToken(callback: TokenManager.TokenCallback) = loginAndFetch(this, callback)

    override fun applyState(
        safeArea: SafeAreaInsets?,
        isDark: Boolean
    ) {
        // The theme key is always sent; the four offset keys are added only when insets are known,
        // so a null safeArea sends the theme alone.
        mutableMapOf(
            APPEARANCE_KEY to (if (isDark) DARK_THEME else LIGHT_THEME)
        ).apply {
            if (safeArea != null) {
                put(TOP_OFFSET, safeArea.top.toString())
                put(LEFT_OFFSET, safeArea.left.toString())
                put(RIGHT_OFFSET, safeArea.right.toString())
                put(BOTTOM_OFFSET, safeArea.bottom.toString())
            }
        }.let { config ->
            bridgeConfig.bridgeManager.apply {
                this.headers = config
                // Entries whose get() returns null are skipped, and the rest receive the new
                // headers.
                views.forEach { it.get()?.setCustomConfig(headers) }
            }
        }
    }

    companion object {
        /** The service's path prefix ("cytezo/v1") that BridgeApi's calls are sent under. */
        @JvmField
        val CYTEZO_KEY: String = ServiceType.nameOf(ServiceType.CYTEZO)

        private const val CYTEZO_SCOPE_ID = "cytezo_scope_id"
        private const val CYTEZO_SCOPE_NAME = "cytezo_scope_name"
        private const val CYTEZO_ERROR_SUBJECT = "cytezo_error"

        private const val APPEARANCE_KEY = "colorScheme"
        private const val DARK_THEME = "dark"
        private const val LIGHT_THEME = "light"
        private const val TOP_OFFSET = "safeTopOffset"
        private const val LEFT_OFFSET = "safeLeftOffset"
        private const val RIGHT_OFFSET = "safeRightOffset"
        private const val BOTTOM_OFFSET = "safeBottomOffset"

        private fun logCytezoError(errorType: CytezoErrorType) {
            Analytics.tracker.trackEvent(
                null,
                CYTEZO_ERROR_SUBJECT,
                String.format("failed to get cytezo data, reason:%s", errorType.name),
                null
            )
        }

        /**
         * Fetches the token and hands it to the callback; on failure the owner's
         * fetching flag is reset if the callback still belongs to the current generation.
         */
        suspend fun loginAndFetch(controller: CytezoController, callback: TokenManager.TokenCallback) {
            // runCatching also catches exceptions from onTokenReceived, so a callback failure is
            // logged as a login failure too.
            runCatching {
                val data = withContext(Dispatchers.IO) {
                    FetchTokenLambda(controller).invoke(this)
                }
                callback.onTokenReceived(data?.token)
            }.onFailure {
                logCytezoError(CytezoErrorType.CYTEZO_ERROR_LOGIN_FAILS)
                controller.bridgeConfig.bridgeManager.apply {
                    // A late failure from an older request cannot clear the flag of a newer fetch,
                    // because the generations must match.
                    if (callback.generation == generation) {
                        fetching = false
                    }
                }
            }
        }
    }
}
