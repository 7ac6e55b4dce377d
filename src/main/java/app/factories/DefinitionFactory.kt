package app.factories

import org.koin.core.scope.Scope
import api2.SessionRepository
import app.async2.OnboardingManager
import app.async2.ResultSource
import app.di2.ServiceDefinitions2
import app.fixedterm.ServiceFactory
import app.session.EnrolmentRepository
import app.session.TokenRefreshService
import auth.DataSource
import nb.common.config.AppVariant
import org.koin.core.parameter.ParametersHolder

/**
 * Koin definitions of the app module hub (app.modules.AppModuleDefinition), chosen by [kind]:
 * 1 the exchange rate service ([SessionRepository]), 3 the onboarding result source, 9 the
 * fixed-term service definitions, any other kind the session's token refresher
 * ([EnrolmentRepository]).
 */
class DefinitionFactory(val kind: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as Scope
        return when (kind) {
            1 -> {
                // Built as ServiceDefinitions2's exchange rate definition builds it: the
                // authenticating Retrofit and the exchange rate service's URL prefix.
                val repository = ServiceDefinitions2(0.toByte(), 9).invoke(scope, p2 as ParametersHolder)
                repository as SessionRepository
            }
            3 -> {
                // The onboarding manager is the result source; the binding shares the singleton.
                val source: ResultSource = scope.get<OnboardingManager>()
                source
            }
            9 -> ServiceFactory(0.toByte(), kind)
            else -> {
                val refresher: EnrolmentRepository = TokenRefreshService(scope.get<AppVariant>(), scope.get<DataSource>())
                refresher
            }
        }
    }
}
