package definitions

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import supporthub.SupportHub

/**
 * Koin definitions of the support module (app.cydalia.internal.SupportDiModule 3), selected by
 * [kind]: 11 the [SupportHub]. [T] is the type the registration asks for.
 */
class FactoryGroup<T>(val kind: Int) : (Scope, ParametersHolder) -> T {

    override fun invoke(scope: Scope, params: ParametersHolder): T = when (kind) {
        11 -> SupportHub()
        else -> throw IllegalArgumentException("No definition $kind in FactoryGroup")
    } as T
}
