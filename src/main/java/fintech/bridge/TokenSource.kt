package fintech.bridge

import app.ui.util.SafeAreaInsets
import cytezo.CytezoSubscriptionsAccess

/**
 * Insets passed to applyState may be null.
 */
interface TokenSource {
    suspend fun fetchToken(): CytezoSubscriptionsAccess
    suspend fun refreshToken(retry: Boolean): CytezoSubscriptionsAccess
    fun applyState(insets: SafeAreaInsets?, enabled: Boolean)
}
