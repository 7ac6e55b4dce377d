package injection

import dependencies.FactoryDependency
import singletons.SingletonService

/**
 * Koin definitions of app.di8.ModuleConfigurer, selected by [kind]: 1 a new [FactoryDependency],
 * 4 the [SingletonService]. Neither the scope (p1) nor the parameters (p2) are read.
 */
class InjectionDefinitions(val kind: Int) : Function2<Any?, Any?, Any> {

    override fun invoke(p1: Any?, p2: Any?): Any = when (kind) {
        1 -> FactoryDependency()
        4 -> SingletonService()
        else -> throw IllegalArgumentException("No injection definition $kind")
    }
}
