package domain

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definitions of the domain service module (app.billing.DispatchLambda 3). */
object DomainDefinitions {

    /** Builds a [DomainServiceImpl] for each lookup. */
    class ImplementationConstructor : (Scope, ParametersHolder) -> DomainServiceImpl {
        override fun invoke(scope: Scope, params: ParametersHolder): DomainServiceImpl = DomainServiceImpl()
    }
}
