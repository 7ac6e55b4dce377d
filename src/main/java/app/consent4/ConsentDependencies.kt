/*
 * Bundles the repository, app variant, feature flags and permissions that consentState reads,
 * together with an IO dispatcher exposed to callers.
 */
package app.consent4

import nb.common.config.AppVariant
import app.common.features.FeatureFlags
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import permissions.UserAuthorisationPermissions
import app.tink.TinkRepository

class ConsentDependencies(
    val tinkService: TinkRepository,
    val variant: AppVariant,
    val features: FeatureFlags,
    val userAuthorisationPermissions: UserAuthorisationPermissions,
) {
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
}
