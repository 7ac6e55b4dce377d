/*
 * Works out whether transaction categorisation can be offered. The feature and permission check
 * runs first, and only if it passes is the partner status loaded and awaited.
 */
package app.tink

import app.bank.logo.ProductHelpers
import app.common.features.FeatureFlags
import app.payments2.Availability
import app.payments2.SuspendFetcher
import credentials.AuthorisationResult
import kotlin.NoWhenBranchMatchedException
import app.common.coroutines.await
import permissions.UserAuthorisationPermissions

class TinkAvailabilityChecker(private val features: FeatureFlags, private val permissions: UserAuthorisationPermissions, private val tinkService: TinkRepository) :
    SuspendFetcher<Availability> {
    override suspend fun fetchSuspend(): Availability {
        if (!ProductHelpers.canWriteCategorisations(features, permissions)) {
            return Availability.NOT_AVAILABLE
        }
        // Maps by enum ordinal, so reordering the status enum changes the result; ordinal 2
        // throws.
        return when ((ProductHelpers.loadPartnerStatus(tinkService).await() as AuthorisationResult).status.ordinal) {
            0 -> Availability.AVAILABLE
            1 -> Availability.CONSENT_REVOKED
            2 -> throw IllegalStateException()
            3 -> Availability.NOT_AVAILABLE
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
