package mwadi

import org.koin.core.scope.Scope
import mwadata.MwaRepository
import mwadomain.MwaInteractor
import mwadomain.MwaService
import org.koin.core.parameter.ParametersHolder

/** The Koin definitions of the MWA module's domain (app.bootstrap.KoinModules 3). */
object MwaDefinitions {

    /** Builds the [MwaService] over the module's repository. */
    class ServiceDefinition : Function2<Scope, ParametersHolder, MwaService> {
        override fun invoke(scope: Scope, params: ParametersHolder): MwaService =
            MwaService(scope.get<MwaRepository>())
    }

    /** Builds the [MwaInteractor] over the module's service. */
    class InteractorDefinition : Function2<Scope, ParametersHolder, MwaInteractor> {
        override fun invoke(scope: Scope, params: ParametersHolder): MwaInteractor =
            MwaInteractor(scope.get<MwaService>())
    }
}
