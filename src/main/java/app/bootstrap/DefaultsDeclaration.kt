package app.bootstrap

import app.di12.BeanDefinition
import org.koin.core.definition.Kind
import app.di14.SingleInstance
import app.registry2.FactoryRegistry
import app.scope.ScopeRegistry

/**
 * The declaration of the defaults registry ([DefaultsHolder.DEFAULT]), as Koin's defaultsModule
 * declares it: one shared [DefaultsHolder] in the root scope. Kind 0 is the only declaration.
 */
class DefaultsDeclaration(val kind: Int) : (FactoryRegistry) -> Unit {

    override fun invoke(registry: FactoryRegistry) {
        val definition = BeanDefinition(
            ScopeRegistry.ROOT_QUALIFIER,
            DefaultsHolder::class,
            null,
            { _: Any?, _: Any? -> DefaultsHolder() },
            Kind.Singleton,
            emptyList(),
        )
        registry.addFactory(SingleInstance(definition))
    }
}
