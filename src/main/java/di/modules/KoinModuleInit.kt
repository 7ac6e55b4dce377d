/*
 * Registers dependency definitions into a FactoryRegistry, with caseIndex choosing which group of
 * definitions to add. Every definition uses the root qualifier and an empty list of secondary
 * types. Singleton kinds are wrapped in SingleInstance and factory kinds in FactoryInstance before
 * registration. The creation logic comes from KoinDefinitionFactory, ModuleDefinitions or
 * ServiceDefinitions, each picked by its own index, so the indices used here must stay in step
 * with the cases in those classes.
 */
package di.modules

import agreement2.AgreementViewModel
import app.agreements2.SyncDataSource
import app.di12.BeanDefinition
import org.koin.core.definition.Kind
import app.di3.ModuleDefinitions
import app.di.ServiceDefinitions
import app.di14.FactoryInstance
import app.di14.SingleInstance
import app.registry2.FactoryRegistry
import app.remoteconfig.DefaultConfigStore
import app.remoteconfig.ItemStore
import app.remoteconfig.RemoteConfigClient
import app.scope.ScopeRegistry
import app.solo.migration.AuthorisationProvider

class KoinModuleInit(val caseIndex: Int) : Function1<Any, Any> {
    override fun invoke(p1: Any): Any = when (caseIndex) {
        0 -> {
            val module = p1 as FactoryRegistry
            run {
                // KoinDefinitionFactory case 0 builds an AgreementRepositoryImpl, which is
                // registered here under the SyncDataSource type with singleton kind.
                val definition = KoinDefinitionFactory(0)
                val qualifier = ScopeRegistry.ROOT_QUALIFIER
                val kind = Kind.Singleton
                val beanDefinition = BeanDefinition(
                    qualifier,
                    SyncDataSource::class,
                    null,
                    definition,
                    kind,
                    emptyList()
                )
                val instance = SingleInstance(beanDefinition)
                module.registerInstanceFactory(instance)
                val moduleDefinitions = ModuleDefinitions(0.toByte(), 1)
                // Unlike the data source above, the authorisation provider is registered with
                // Kind.Factory, so each request gets a newly created instance.
                val kind2 = Kind.Factory
                val beanDefinition2 = BeanDefinition(
                    qualifier,
                    AuthorisationProvider::class,
                    null,
                    moduleDefinitions,
                    kind2,
                    emptyList()
                )
                val factoryInstance = FactoryInstance(beanDefinition2)
                module.registerInstanceFactory(factoryInstance)
            }
            Unit
        }

        1 -> {
            val module = p1 as FactoryRegistry
            run {
                // KoinDefinitionFactory case 1 builds AgreementViewModel with Kind.Factory, so the
                // view model is created anew for each request rather than kept.
                val definition = KoinDefinitionFactory(1)
                val qualifier = ScopeRegistry.ROOT_QUALIFIER
                val kind = Kind.Factory
                val beanDefinition = BeanDefinition(
                    qualifier,
                    AgreementViewModel::class,
                    null,
                    definition,
                    kind,
                    emptyList()
                )
                val factoryInstance = FactoryInstance(beanDefinition)
                module.registerInstanceFactory(factoryInstance)
            }
            Unit
        }

        2 -> {
            val module = p1 as FactoryRegistry
            run {
                // KoinDefinitionFactory case 4 builds RemoteConfigRepository2, which is exposed
                // here as ItemStore. The default store and client it reads from the scope are
                // registered in this same block, and all three share the singleton kind.
                val definition = KoinDefinitionFactory(4)
                val qualifier = ScopeRegistry.ROOT_QUALIFIER
                val kind = Kind.Singleton
                val beanDefinition = BeanDefinition(
                    qualifier,
                    ItemStore::class,
                    null,
                    definition,
                    kind,
                    emptyList()
                )
                val instance = SingleInstance(beanDefinition)
                module.registerInstanceFactory(instance)
                val moduleDefinitions = ModuleDefinitions(0.toByte(), 4)
                val beanDefinition2 = BeanDefinition(
                    qualifier,
                    DefaultConfigStore::class,
                    null,
                    moduleDefinitions,
                    kind,
                    emptyList()
                )
                val instance2 = SingleInstance(beanDefinition2)
                module.registerInstanceFactory(instance2)
                val serviceDefinitions = ServiceDefinitions(3)
                val beanDefinition3 = BeanDefinition(
                    qualifier,
                    RemoteConfigClient::class,
                    null,
                    serviceDefinitions,
                    kind,
                    emptyList()
                )
                val instance3 = SingleInstance(beanDefinition3)
                module.registerInstanceFactory(instance3)
            }
            Unit
        }

        3 -> {
            // Only checks that the argument is a FactoryRegistry and registers nothing.
            p1 as FactoryRegistry
            Unit
        }

        else -> {
            // Any other caseIndex expects an Int and throws ClassCastException otherwise. It
            // always answers true.
            p1 as Int
            true
        }
    }
}
