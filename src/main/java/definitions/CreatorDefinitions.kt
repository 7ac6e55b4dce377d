package definitions

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import viewmodels.ConnectViewModel

/**
 * Koin definitions of app.di9.ModuleDefinitions, selected by [kind]: 8 the aggregation connect
 * screen's [ConnectViewModel]. The marker byte is not read. [T] is the type the registration asks for.
 */
class CreatorDefinitions<T>(marker: Byte, val kind: Int) : (Scope, ParametersHolder) -> T {

    override fun invoke(scope: Scope, params: ParametersHolder): T = when (kind) {
        8 -> ConnectViewModel()
        else -> throw IllegalArgumentException("No creator definition $kind")
    } as T
}
