package providers

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import supportnavigation.SupportNavigator

/**
 * Koin definitions of the support module (app.cydalia.internal.SupportDiModule 3), selected by
 * [kind]: 14 the [SupportNavigator]. [T] is the type the registration asks for.
 */
class ProviderSet<T>(val kind: Int) : (Scope, ParametersHolder) -> T {

    override fun invoke(scope: Scope, params: ParametersHolder): T = when (kind) {
        14 -> SupportNavigator()
        else -> throw IllegalArgumentException("No definition $kind in ProviderSet")
    } as T
}
