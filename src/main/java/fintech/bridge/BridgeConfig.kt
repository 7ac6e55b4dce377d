package fintech.bridge

import android.content.Context
import com.cytezo.fintechbridge.BridgeManager
import com.cytezo.fintechbridge.BridgeView
import nb.common.config.AppVariant
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import webview.ThemeHelper

class BridgeConfig(
    val variant: AppVariant,
    val appContext: Context,
    val bridgeManager: BridgeManager
) {

    // Emits every token request made by the bridge until the collector stops.
    fun tokenRequests(): Flow<BridgeManager.TokenResultHandler> = callbackFlow {
        val onTokenRequest: (BridgeManager.TokenResultHandler) -> Unit = { trySend(it) }
        val manager = bridgeManager
        if (manager.a) {
            // Already configured: swap in the new token requester and refresh the language
            manager.h = { onTokenRequest(it) }
            val language = variant.locale.toLanguageTag()
            manager.k = language
            // Open views and the manager are refreshed only when a language tag is present.
            if (language != null) {
                for (reference in manager.i) {
                    val view = reference.get() as BridgeView?
                    view?.setLanguage(language)
                }
                manager.m = false
                manager.b()
            }
        } else {
            // Ordinals not listed here fall back to the dev URL, as 0 and 1 do.
            val baseUrl = when (variant.environment.ordinal) {
                0, 1 -> "https://bridge-dev.example"
                5 -> "https://bridge-test.example"
                8, 9 -> "https://bridge-live.example"
                else -> "https://bridge-dev.example"
            }
            val language = variant.locale.toLanguageTag()
            val storage = Y7.e_2()
            val tokenRequester: (BridgeManager.TokenResultHandler) -> Unit = { onTokenRequest(it) }
            // The colour scheme is read only here at first setup; the branch above never updates
            // extra parameters.
            val extraParams = mapOf("colorScheme" to if (ThemeHelper.isDarkMode(appContext)) "dark" else "light")
            if (manager.a) {
                throw RuntimeException("BridgeManager: configure called twice")
            }
            // Both checks run before any field is assigned, so a throw leaves the manager
            // unchanged.
            if (language == null) {
                throw IllegalArgumentException("BridgeManager: language cannot be null")
            }
            manager.a = true
            manager.b = baseUrl
            manager.k = language
            manager.h = tokenRequester
            manager.f = storage
            manager.c = true
            manager.d = true
            manager.e = extraParams
            manager.g = Y7.i_2(manager, baseUrl)
            manager.m = false
            // This call comes last, after every field above has been set.
            manager.b()
        }
        // Each collection overwrites h and closing any one clears it, so only one collector
        // receives requests at a time.
        awaitClose { bridgeManager.h = null }
    }
}
