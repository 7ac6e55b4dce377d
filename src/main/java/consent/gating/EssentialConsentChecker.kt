/*
 * Decides, as a Single<Boolean>, whether essential consents should be prompted. The remote-config
 * flag is checked first, then the two consent-write permissions. Only after both pass are the
 * tertiary consents fetched. The primary source is fetched only when no loaded consent has the
 * usage-analytics category. For a REVOKED status, ConsentRevocationMapper reports to
 * analyticsService before emitting.
 */
package consent.gating

import app.consent3.ResultProvider
import app.consent7.FeatureDataSource
import permissions.UserAuthorisationPermissions
import permissions.UserAuthorisationPermissions.PermissionType
import app.remoteconfig.ItemStore
import app.remoteconfig.RemoteConfigKey
import app.solo.migration.TermsFlagProvider
import io.reactivex.rxjava3.core.Single

class EssentialConsentChecker(
    val customerConsentsService: FeatureDataSource,
    val analyticsService: ResultProvider,
    val userAuthorisationPermissions: UserAuthorisationPermissions,
    val remoteConfigManager: ItemStore
) : TermsFlagProvider {

    override fun getTermsFlag(): F8.n_2<Boolean> = F8.Rx.single(observeAnalyticsConsent())

    fun observeAnalyticsConsent(): Single<Boolean> {
        if (!remoteConfigManager.isEnabled(RemoteConfigKey.PROMPT_ESSENTIAL_CONSENTS)) {
            return Single.just(false)
        }

        // Holding either of the two write permissions is enough to continue.
        if (!userAuthorisationPermissions.check(PermissionType.CONSENTS_WRITE) &&
                !userAuthorisationPermissions.check(PermissionType.CONSENTS_MINOR_WRITE)) {
            return Single.just(false)
        }
        return customerConsentsService.tertiary
            .flatMap {
                // If any consent matches usage-analytics, the list cannot be empty, so that branch
                // always emits true. An empty list always takes the primary branch with false.
                val areEssentialConsentLoaded = it.consents.isNotEmpty()

                if (it.consents.any { consent -> consent.category == "usage-analytics" }) {
                    Single.just(areEssentialConsentLoaded)
                } else {
                    // A failure here recovers to the loaded flag. For example, an empty tertiary
                    // list with a failing primary gives false.
                    customerConsentsService.primary
                        .flatMap(ConsentRevocationMapper(this, areEssentialConsentLoaded))
                        .onErrorReturn(FallbackValueFunction(areEssentialConsentLoaded))
                }
            }
            .onErrorReturn { false }
    }
}
