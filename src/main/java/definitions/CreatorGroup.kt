package definitions

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import supportrepository.SupportRepository

/**
 * Koin definitions of the support module (app.cydalia.internal.SupportDiModule 3), selected by
 * [kind]: 12 the [SupportRepository]. The marker byte is not read. [T] is the type the registration asks for.
 */
class CreatorGroup<T>(marker: Byte, val kind: Int) : (Scope, ParametersHolder) -> T {

    override fun invoke(scope: Scope, params: ParametersHolder): T = when (kind) {
        12 -> SupportRepository()
        else -> throw IllegalArgumentException("No definition $kind in CreatorGroup")
    } as T
}
