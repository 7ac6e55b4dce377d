/*
 * Decides whether the insight tab is available to the user. Users who cannot write categorisations
 * never get it. A forced refresh, or a false result from a3_2.f for the app variant, grants it at
 * once. Otherwise the "insight-tab" consent item decides, and the reactive lookup is awaited
 * inside the coroutine.
 */
package app.insights.panel

import app.bank.logo.ProductHelpers
import app.common.coroutines.CoroutineAwaiter
import app.common.features.FeatureFlags
import app.consent7.FeatureDataSource
import com.google.android.gms.internal.measurement.a3_2
import nb.common.config.AppVariant
import permissions.UserAuthorisationPermissions
import services.AvailabilityChecker

class InsightTabConsentChecker(
  private val consentService: FeatureDataSource,
  private val features: FeatureFlags,
  private val variant: AppVariant,
  private val userAuthorisationPermissions: UserAuthorisationPermissions
) : AvailabilityChecker {

  override suspend fun check(forceRefresh: Boolean): Boolean {
    return if (ProductHelpers.canWriteCategorisations(features, userAuthorisationPermissions)) {
      if (forceRefresh || a3_2.f(variant).not()) {
        true
      } else {
        val consentFuture = consentService
          .getItem("insight-tab")
          .map(ConsentAcceptedPredicate::apply)
          .onErrorReturnItem(false)
        CoroutineAwaiter.await(consentFuture)
      }
    } else {
      false
    }
  }
}
