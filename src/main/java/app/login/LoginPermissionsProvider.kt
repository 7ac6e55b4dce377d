/*
 * Builds the login authorisation result. With both permission flags off it returns a fixed value
 * without fetching. Otherwise it fetches the rules, maps each to a result, and attaches consumers
 * that ignore values and errors.
 */
package app.login

import app.common.features.FeatureFlags
import app.permissions.AuthorisationService
import app.solo.migration.AuthorisationResult
import app.solo.migration.AuthorisationResultProvider
import nb.common.config.FeatureFlag

class LoginPermissionsProvider(val features: FeatureFlags, val service: AuthorisationService) : AuthorisationResultProvider {

  override fun getAuthorisationResult(): F8.f_2<AuthorisationResult> {
    if (!features.isEnabled(FeatureFlag.FETCH_USER_PERMISSIONS_IN_LOGIN) && !features.isEnabled(FeatureFlag.OPTIONAL_USER_PERMISSIONS_IN_LOGIN)) {
      @Suppress("UNCHECKED_CAST")
      return P8.e_2.a as F8.f_2<AuthorisationResult>
    }
    val results = service.fetchRules()
      .j {
        // The second value is true only when agreement upgrade signing is enabled and the fetched
        // status is blocking; with that flag off, a blocking status still yields false.
        AuthorisationResult(
          false,
          features.isEnabled(FeatureFlag.AGREEMENT_UPGRADE_SIGNING) &&
            it.status.isBlocking()
        )
      }
    val observed = S8.n_2(results, NoOpConsumer).e(ErrorIgnoringConsumer)
    // The lambda supplies a result with both values true.
    return S8.y_2<AuthorisationResult>(
      observed,
      { AuthorisationResult(true, true) },
      null
    ).q()
  }

  object NoOpConsumer : I8.e_2<AuthorisationResult> {
    override fun accept(t: AuthorisationResult) {}
  }

  object ErrorIgnoringConsumer : I8.e_2<Throwable> {
    override fun accept(t: Throwable) {}
  }
}
