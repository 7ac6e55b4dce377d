package definitions

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import supportcache.SupportCache

/**
 * Koin definitions of the support module (app.cydalia.internal.SupportDiModule 3), selected by
 * [kind]: 8 the [SupportCache]. The marker byte is not read. [T] is the type the registration asks for.
 */
class BuilderGroup<T>(marker: Byte, val kind: Int) : (Scope, ParametersHolder) -> T {

    override fun invoke(scope: Scope, params: ParametersHolder): T = when (kind) {
        8 -> SupportCache()
        else -> throw IllegalArgumentException("No definition $kind in BuilderGroup")
    } as T
}
