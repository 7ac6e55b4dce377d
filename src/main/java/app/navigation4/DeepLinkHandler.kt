/*
 * Turns deep-link strings into view intents and posts them on the RxBus as ServiceIntentEvent.
 * onResult parses a full intent URI and attaches the given extras. loadData sends service category
 * and product paths straight to a view intent. Every other path goes through navigatePreauth,
 * which resolves a CallType and waits for the permission check before posting.
 */
package app.navigation4

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.common.bus.RxBus
import app.common.coroutines.await
import app.deeplink.ResultHandler
import app.events.ServiceIntentEvent
import app.navigation7.CallType
import app.navigation7.NavigationPermissionChecker
import java.net.URISyntaxException

/**
 * Use intent from a deep link to navigate the app.
 *
 * Check navigation permission before navigating to a preauth call
 */
class DeepLinkHandler(
    private val navigationPermissionChecker: NavigationPermissionChecker,
    private val rxBus: RxBus
) : ResultHandler {

    override fun onResult(bundle: Bundle?, uri: String) {
        try {
            // Intent.parseUri with flags 0 builds the intent from the string; a URISyntaxException
            // is caught, so a malformed uri posts nothing.
            Intent.parseUri(uri, 0).apply {
                // A null bundle leaves the parsed intent's own extras untouched; otherwise its
                // extras are merged in before posting.
                bundle?.run { putExtras(this) }
                rxBus.post(ServiceIntentEvent(this))
            }
        } catch (ignore: URISyntaxException) {
        }
    }

    override suspend fun loadData(data: String) {
        if (data.startsWith("/services/categoryId") || data.startsWith("/services/productId")) {
            postViewIntent("app://examplebank.example" + data)
        } else {
            navigatePreauth(data)
        }
    }

    suspend fun navigatePreauth(url: String) {
        // An unknown url throws InvalidDeepLinkException out of loadData and nothing is posted.
        val callType = CallType.find(url)
            ?: throw InvalidDeepLinkException("invalid url for deep link")
        // Posting happens only after await returns, so the preauth intent never precedes the
        // permission check.
        navigationPermissionChecker.check(callType, null, null).await()
        postViewIntent("app://examplebank.example/preauth_call" + url)
    }

    private fun postViewIntent(uri: String) {
        rxBus.post(ServiceIntentEvent(Intent(Intent.ACTION_VIEW, Uri.parse(uri))))
    }
}
