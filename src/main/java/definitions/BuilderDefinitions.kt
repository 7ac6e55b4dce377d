package definitions

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sessions.SessionUseCase

/**
 * Koin definitions of app.di9.ModuleDefinitions, selected by [kind]: 6 the aggregation module's
 * [SessionUseCase]. [T] is the type the registration asks for.
 */
class BuilderDefinitions<T>(val kind: Int) : (Scope, ParametersHolder) -> T {

    override fun invoke(scope: Scope, params: ParametersHolder): T = when (kind) {
        6 -> SessionUseCase()
        else -> throw IllegalArgumentException("No builder definition $kind")
    } as T
}
