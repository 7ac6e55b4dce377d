package app.payment.di

import org.koin.core.scope.Scope
import app.payments3.PaymentLookup
import data.repo.CategoryRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters

/**
 * Repository definitions of app.di.modules.DiModuleInitializer; [kind] selects the one built. Kind 4
 * (the only one registered) is the payments' [CategoryRepository], the same [PaymentLookup] that
 * PaymentsModule registers.
 */
class RepositoryDefinitions(@JvmField val kind: Int) : Function2<Scope, DefinitionParameters, Any> {

    override fun invoke(scope: Scope, params: DefinitionParameters): Any = when (kind) {
        4 -> PaymentLookup(scope) as CategoryRepository
        else -> throw IllegalArgumentException("RepositoryDefinitions has no definition of kind $kind")
    }
}
