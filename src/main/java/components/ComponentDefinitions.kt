package components

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import widgets.WidgetController

/**
 * Koin definitions of app.di9.ModuleDefinitions, selected by [kind]: 7 a new [WidgetController]
 * for each lookup. [T] is the type the registration asks for.
 */
class ComponentDefinitions<T>(val kind: Int) : (Scope, ParametersHolder) -> T {

    override fun invoke(scope: Scope, params: ParametersHolder): T = when (kind) {
        7 -> WidgetController()
        else -> throw IllegalArgumentException("No component definition $kind")
    } as T
}
