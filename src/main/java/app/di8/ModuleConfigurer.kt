/*
 * Acts as one callback whose behaviour is chosen by moduleIndex. Indexes 0 and 1 register
 * dependency definitions into the Koin Module passed in. Any other index turns an
 * ActionableInsight into the lower-case name of its type. Every definition is bound to the shared
 * root scope qualifier, has no qualifier of its own and no secondary types, and is indexed only
 * under its primary class. The module branches return Unit and the insight branch returns a
 * String, which is why the declared result is Any.
 */
package app.di8

import components.FactoryComponent
import dependencies.FactoryDependency
import factories.FactoryDefinitions
import injection.InjectionDefinitions
import java.util.Locale
import app.insights2.ActionableInsight
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import app.scope.ScopeRegistry
import providers.ProviderDefinitions
import services.FactoryService
import singletons.SingletonService
import usecases.FactoryUseCase

/**
 * The caller must pair each index with the matching argument: a Module for 0 and 1, an
 * ActionableInsight for anything else.
 */
class ModuleConfigurer(
    val moduleIndex: Int
) : Function1<Any?, Any> {

    @OptIn(KoinInternalApi::class)
    override fun invoke(value: Any?): Any = when (moduleIndex) {

        0 -> {
            // A value of the wrong type fails here with a ClassCastException before anything is
            // registered.
            val module = value as Module
            val rootScope = ScopeRegistry.rootScopeQualifier
            // Factory kind with FactoryInstanceFactory builds a new instance on every lookup, and
            // indexPrimaryType stores the definition only under its primary type.
            module.indexPrimaryType(
                FactoryInstanceFactory(
                    BeanDefinition(
                        rootScope,
                        FactoryDependency::class,
                        null,
                        InjectionDefinitions(1),
                        Kind.Factory,
                        emptyList()
                    )
                )
            )
            module.indexPrimaryType(
                FactoryInstanceFactory(
                    BeanDefinition(
                        rootScope,
                        FactoryComponent::class,
                        null,
                        FactoryDefinitions(2),
                        Kind.Factory,
                        emptyList()
                    )
                )
            )
            Unit
        }

        1 -> {
            val module = value as Module
            val rootScope = ScopeRegistry.rootScopeQualifier
            // This is the only singleton in either branch: SingleInstanceFactory keeps the first
            // instance it creates and hands it back on later lookups.
            module.indexPrimaryType(
                SingleInstanceFactory(
                    BeanDefinition(
                        rootScope,
                        SingletonService::class,
                        null,
                        InjectionDefinitions(4),
                        Kind.Singleton,
                        emptyList()
                    )
                )
            )
            module.indexPrimaryType(
                FactoryInstanceFactory(
                    BeanDefinition(
                        rootScope,
                        FactoryService::class,
                        null,
                        FactoryDefinitions(6),
                        Kind.Factory,
                        emptyList()
                    )
                )
            )
            module.indexPrimaryType(
                FactoryInstanceFactory(
                    BeanDefinition(
                        rootScope,
                        FactoryUseCase::class,
                        null,
                        ProviderDefinitions(0, 5),
                        Kind.Factory,
                        emptyList()
                    )
                )
            )
            // Unit is returned explicitly because the when expression must produce a value of type
            // Any.
            Unit
        }

        else -> {
            val insight = value as ActionableInsight
            insight.type.name.lowercase(Locale.ROOT)
        }
    }
}
