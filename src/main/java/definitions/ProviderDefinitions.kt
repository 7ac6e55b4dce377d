package definitions

import app.loan.invoice.Transfer
import app.payment.list.DetailsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin provider definitions of app.di9.ModuleDefinitions, selected by [kind]: 6 the payment
 * details row ([DetailsViewModel]) of the [Transfer] handed in as the definition's parameter.
 * The marker byte is not read. [T] is the type the registration asks for.
 */
class ProviderDefinitions<T>(marker: Byte, val kind: Int) : (Scope, ParametersHolder) -> T {

    override fun invoke(scope: Scope, params: ParametersHolder): T = when (kind) {
        6 -> DetailsViewModel(params.get<Transfer>())
        else -> throw IllegalArgumentException("No provider definition $kind")
    } as T
}
