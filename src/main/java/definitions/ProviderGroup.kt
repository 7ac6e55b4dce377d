package definitions

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import supportdata.SupportStore

/**
 * Koin definitions of the support module (app.cydalia.internal.SupportDiModule 3), selected by
 * [kind]: 9 the [SupportStore]. [T] is the type the registration asks for.
 */
class ProviderGroup<T>(val kind: Int) : (Scope, ParametersHolder) -> T {

    override fun invoke(scope: Scope, params: ParametersHolder): T = when (kind) {
        9 -> SupportStore()
        else -> throw IllegalArgumentException("No definition $kind in ProviderGroup")
    } as T
}
