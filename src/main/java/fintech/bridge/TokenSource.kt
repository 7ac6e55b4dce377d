package fintech.bridge

import app.ui.util.SafeAreaInsets
import cytezo.CytezoSubscriptionsAccess

/**
 * Insets passed to applyState may be null.
 */
interface TokenSource {
    // Callers discard the result: CytezoController observes the bridge's token requests and
    // returns nothing.
    suspend fun fetchToken(): Any?
    suspend fun refreshToken(retry: Boolean): Any?
    fun applyState(insets: SafeAreaInsets?, enabled: Boolean)
}
