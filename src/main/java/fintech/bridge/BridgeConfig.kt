/*
 * Turns the bridge's token requests into a Flow while configuring the injected token manager. An
 * already configured manager gets a new fetcher and language; otherwise it is set up with base
 * URL, language, interceptor, color-scheme header and template loader before the token is
 * refreshed.
 */
package fintech.bridge

import android.content.Context
import app.fintech.bridge.BridgeInterceptor
import app.fintech.bridge.TokenManager as BridgeManager
import app.ui.util.isDarkTheme
import com.cytezo.fintechbridge.BridgeView
import nb.common.config.AppVariant
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import app.fintech.bridge.TemplateLoader

class BridgeConfig(
    val variant: AppVariant,
    val appContext: Context,
    val bridgeManager: BridgeManager
) {

    // Emits every token request made by the bridge until the collector stops.
    fun tokenRequests(): Flow<BridgeManager.TokenCallback> = callbackFlow {
        // trySend never suspends, so the bridge's callback returns at once; if the channel is full
        // or closed, the request is dropped.
        val onTokenRequest: (BridgeManager.TokenCallback) -> Unit = { trySend(it) }
        val manager = bridgeManager
        if (manager.endpoint) {
            // Already configured: swap in the new token requester and refresh the language
            manager.fetcher = BridgeManager.TokenFetcher { _, callback -> onTokenRequest(callback) }
            val language = variant.locale.toLanguageTag()
            manager.pendingKey = language
            // With a null tag, fetcher and pendingKey are still replaced, but views keep their
            // language and no refresh happens.
            if (language != null) {
                for (reference in manager.views) {
                    val view = reference.get() as BridgeView?
                    view?.setLanguage(language)
                }
                manager.fetching = false
                manager.refreshToken()
            }
        } else {
            // Ordinals 0 and 1 and any unlisted value use the dev URL, 5 the test URL, and 8 and 9
            // the live URL.
            val baseUrl = when (variant.environment.ordinal) {
                0, 1 -> "https://bridge-dev.example"
                5 -> "https://bridge-test.example"
                8, 9 -> "https://bridge-live.example"
                else -> "https://bridge-dev.example"
            }
            val language = variant.locale.toLanguageTag()
            val storage = BridgeInterceptor()
            val tokenRequester = BridgeManager.TokenFetcher { _, callback -> onTokenRequest(callback) }
            // The color scheme is read once, when collection starts.
            val extraParams = mapOf("colorScheme" to if (appContext.resources.isDarkTheme()) "dark" else "light")
            if (manager.endpoint) {
                throw RuntimeException("BridgeManager: configure called twice")
            }
            if (language == null) {
                throw IllegalArgumentException("BridgeManager: language cannot be null")
            }
            manager.endpoint = true
            manager.endpoint2 = baseUrl
            manager.pendingKey = language
            manager.fetcher = tokenRequester
            manager.interceptor = storage
            manager.connected = true
            manager.loading = true
            manager.headers = extraParams
            manager.listener = TemplateLoader(manager, baseUrl)
            manager.fetching = false
            manager.refreshToken()
        }
        // Runs when the collector cancels, so the bridge stops sending requests into a closed
        // channel.
        awaitClose { bridgeManager.fetcher = null }
    }
}
