package app.analytics4

import app.appbar.HostViewState
import app.consent3.ConsentRepository
import app.di12.BeanDefinition
import org.koin.core.definition.Kind
import app.di14.SingleInstance
import app.registry2.FactoryRegistry
import app.scope.ScopeRegistry
import app.display.Displayable

/**
 * Kind 0 registers a root-scoped ConsentRepository singleton built by ComponentFactory(0). Kind 1
 * only checks the type, and any other kind returns the view state's switch section (the one
 * section no AppBarViewModel flow reads).
 */
class ModuleConfigurer(val kind: Int) : Function1<Any, Any?> {
    override fun invoke(p1: Any): Any? = when (kind) {
        0 -> {
            val module = p1 as FactoryRegistry
            module.addFactory(
                SingleInstance(
                    BeanDefinition(
                        ScopeRegistry.ROOT_QUALIFIER,
                        ConsentRepository::class,
                        null,
                        ComponentFactory(0),
                        Kind.Singleton,
                        emptyList(),
                    )
                )
            )
            Unit
        }

        1 -> {
            // This throws ClassCastException when p1 is not a Displayable.
            p1 as Displayable
            Unit
        }

        else -> (p1 as HostViewState).switchState
    }
}
