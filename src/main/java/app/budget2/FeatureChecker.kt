/*
 * Turns the categorisation-access observable, built from feature flags, user permissions and the
 * Tink repository, into a one-shot suspend check. Callers get a plain yes or no rather than an
 * error.
 */
package app.budget2

import app.bank.logo.observeCategorisationAccess
import app.common.coroutines.CoroutineAwaiter
import app.common.features.FeatureFlags
import app.tink.TinkRepository
import permissions.UserAuthorisationPermissions
import java.util.concurrent.CancellationException

class FeatureChecker(private val features: FeatureFlags, private val permissions: UserAuthorisationPermissions, private val tinkService: TinkRepository) {
    suspend fun isAllowed(): Boolean {
        return try {
            CoroutineAwaiter.await(observeCategorisationAccess(features, permissions, tinkService))
        } catch (error: Throwable) {
            // Cancellation propagates; any other failure means no access
            if (error is CancellationException) throw error
            false
        }
    }
}
