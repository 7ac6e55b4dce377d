package definitions

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import supportrepository.SupportInteractor

/**
 * Koin definitions of the support module (app.cydalia.internal.SupportDiModule 3), selected by
 * [kind]: 15 the [SupportInteractor]. The marker byte is not read. [T] is the type the registration asks for.
 */
class SupplierGroup<T>(marker: Byte, val kind: Int) : (Scope, ParametersHolder) -> T {

    override fun invoke(scope: Scope, params: ParametersHolder): T = when (kind) {
        15 -> SupportInteractor()
        else -> throw IllegalArgumentException("No definition $kind in SupplierGroup")
    } as T
}
