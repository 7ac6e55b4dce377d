package app.login

import org.koin.core.scope.Scope
import app.common.features.FeatureFlags
import app.permissions.AuthorisationService
import app.solo.migration.AuthorisationResultProvider

/**
 * Koin definitions of the login feature; [kind] names the definition in the merged hub. Builds
 * the login's [AuthorisationResultProvider] (the user permissions fetched at login) as
 * app.payment.di.ServiceFactoryB does.
 */
class LoginDefinitions(marker: Byte, val kind: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as Scope
        val provider: AuthorisationResultProvider =
            LoginPermissionsProvider(scope.get<FeatureFlags>(), scope.get<AuthorisationService>())
        return provider
    }
}
