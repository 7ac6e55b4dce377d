/*
 * Turns one Function1 into several small callbacks, picking the work from the id fixed at
 * construction. The registration branches cast the argument to a Koin Module. Each builds a
 * BeanDefinition in the root scope, wraps it in a SingleInstanceFactory and indexes it, and some
 * add an extra lookup type with bind. The remaining branches return a Boolean instead of Unit. The
 * file-level opt-in lets this code call Koin APIs marked internal.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.common.features

import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.bind
import android.content.SharedPreferences
import app.cache.task.CacheTaskManager
import app.widget.NdmWidgetManager
import app.widget.WidgetRepositoryImpl
import di.modules3.DiModules as WidgetDataModule
import app.widget.di.WidgetDefinitions
import app.widget.prefs.SharedPrefsWidgetStore
import app.widget.prefs.WidgetDatastore
import auth3.AuthorizationHandler
import auth3.AuthorizationHandlerImpl
import auth3.AuthSession
import auth3.WidgetSessionManagerImpl
import nb.common.config.NbApplicationPreferences
import nb.features.platformwidget.common.authentication.networking.WidgetAuthenticatingRetrofit
import app.cache.task.NetworkCacheLookup
import app.cache.task.NetworkClientListener
import storage.Clearable
import provider.ProviderDetails
import provider.ProviderStatus
import app.insights3.SettingsRepository
import app.di.DependencyDefinitions
import retrofit2.Retrofit
import settings.SettingsStore
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module

/**
 * The id chooses the behaviour. Ids 0 to 2 register definitions on a module, id 3 tests a
 * provider's status, and any other id clears a Clearable.
 */
class ServiceModules(@JvmField val id: Int) : Function1<Any?, Any?> {

    /**
     * The argument is cast without a check to the type the id expects, so a mismatched argument
     * throws ClassCastException. Registration ids return Unit, while the others return a Boolean
     * boxed as Any.
     */
    override fun invoke(value: Any?): Any? {
        when (id) {
            0 -> {
                val module = value as Module
                val preferencesDefinition = DependencyDefinitionsExtra(0)
                val rootScope = zr.b_2.e
                // Singleton kind with a SingleInstanceFactory means the instance is built on the
                // first request and the same object is returned afterwards; every definition in
                // these branches uses it.
                val kind = Kind.Singleton
                // The secondary-type list starts empty, so the definition is reachable only
                // through its primary type, no qualifier and this scope, unless a bind adds more.
                val preferencesFactory = SingleInstanceFactory(BeanDefinition(rootScope, SharedPreferences::class, null, preferencesDefinition, kind, emptyList()))
                // Indexing stores the factory under a key made from type, qualifier and scope.
                // Without this call the definition is never resolvable from the module.
                module.indexPrimaryType(preferencesFactory)
                // This qualifier keeps the second SharedPreferences apart from the unqualified one
                // above. Without it both would map to the same index key and one would replace the
                // other.
                val appPreferencesQualifier = NbApplicationPreferences.Qualifiers.preferences()
                val appPreferencesDefinition = DefinitionProvider(0)
                val appPreferencesFactory = SingleInstanceFactory(BeanDefinition(rootScope, SharedPreferences::class, appPreferencesQualifier, appPreferencesDefinition, kind, emptyList()))
                module.indexPrimaryType(appPreferencesFactory)
                val settingsStoreDefinition = DefinitionBuilder(0)
                val settingsStoreFactory = SingleInstanceFactory(BeanDefinition(rootScope, SettingsStore::class, null, settingsStoreDefinition, kind, emptyList()))
                module.indexPrimaryType(settingsStoreFactory)
                val settingsRepositoryDefinition = DependencyDefinitions(0, 4)
                val settingsRepositoryFactory = SingleInstanceFactory(BeanDefinition(rootScope, SettingsRepository::class, null, settingsRepositoryDefinition, kind, emptyList()))
                module.indexPrimaryType(settingsRepositoryFactory)
                return Unit
            }
            1 -> {
                val module = value as Module
                // Id 1 registers a single singleton.
                val cacheTaskDefinition = DefinitionFactory(1)
                val rootScope = zr.b_2.e
                val kind = Kind.Singleton
                val cacheTaskFactory = SingleInstanceFactory(BeanDefinition(rootScope, CacheTaskManager::class, null, cacheTaskDefinition, kind, emptyList()))
                module.indexPrimaryType(cacheTaskFactory)
                return Unit
            }
            2 -> {
                val module = value as Module
                val authorizationDefinition = WidgetDefinitions.AuthorizationHandlerDefinition()
                val rootScope = zr.b_2.e
                val kind = Kind.Singleton
                val authorizationFactory = SingleInstanceFactory(BeanDefinition(rootScope, AuthorizationHandlerImpl::class, null, authorizationDefinition, kind, emptyList()))
                module.indexPrimaryType(authorizationFactory)
                // bind adds AuthorizationHandler as a secondary type, so a request for the
                // interface resolves to the same singleton as a request for
                // AuthorizationHandlerImpl.
                KoinDefinition(module, authorizationFactory) bind AuthorizationHandler::class
                val sessionDefinition = WidgetDefinitions.SessionManagerDefinition()
                val sessionFactory = SingleInstanceFactory(BeanDefinition(rootScope, WidgetSessionManagerImpl::class, null, sessionDefinition, kind, emptyList()))
                module.indexPrimaryType(sessionFactory)
                // Same pattern: AuthSession requests resolve to the WidgetSessionManagerImpl
                // singleton.
                KoinDefinition(module, sessionFactory) bind AuthSession::class
                val listenerDefinition = DependencyDefinitionsExtra(2)
                val listenerFactory = SingleInstanceFactory(BeanDefinition(rootScope, NetworkClientListener::class, null, listenerDefinition, kind, emptyList()))
                module.indexPrimaryType(listenerFactory)
                val cacheLookupDefinition = DefinitionProvider(2)
                val cacheLookupFactory = SingleInstanceFactory(BeanDefinition(rootScope, NetworkCacheLookup::class, null, cacheLookupDefinition, kind, emptyList()))
                module.indexPrimaryType(cacheLookupFactory)
                // The Retrofit definition is qualified by WidgetAuthenticatingRetrofit, so it stays
                // apart from any unqualified Retrofit definition.
                val retrofitQualifier = TypeQualifier(WidgetAuthenticatingRetrofit::class)
                val retrofitDefinition = DefinitionBuilder(2)
                val retrofitFactory = SingleInstanceFactory(BeanDefinition(rootScope, Retrofit::class, retrofitQualifier, retrofitDefinition, kind, emptyList()))
                module.indexPrimaryType(retrofitFactory)
                val repositoryDefinition = WidgetDefinitions.RepositoryDefinition()
                val repositoryFactory = SingleInstanceFactory(BeanDefinition(rootScope, WidgetRepositoryImpl::class, null, repositoryDefinition, kind, emptyList()))
                module.indexPrimaryType(repositoryFactory)
                // Requests for NdmWidgetManager get the WidgetRepositoryImpl singleton.
                KoinDefinition(module, repositoryFactory) bind NdmWidgetManager::class
                val datastoreDefinition = WidgetDefinitions.DatastoreDefinition()
                val datastoreFactory = SingleInstanceFactory(BeanDefinition(rootScope, SharedPrefsWidgetStore::class, null, datastoreDefinition, kind, emptyList()))
                module.indexPrimaryType(datastoreFactory)
                // Requests for WidgetDatastore get the SharedPrefsWidgetStore singleton.
                KoinDefinition(module, datastoreFactory) bind WidgetDatastore::class
                val includedModules = arrayOf(WidgetDataModule.module)
                // includes makes the other module's definitions load together with this one, so
                // callers only need to load this module.
                module.includes(*includedModules)
                return Unit
            }
            3 -> {
                val provider = value as ProviderDetails
                // Only ENABLED counts as on, and every other status gives false.
                return provider.status == ProviderStatus.ENABLED
            }
            else -> {
                val clearable = value as Clearable
                // runCatching catches any Throwable thrown by clear(). A failed clear gives false
                // instead of propagating, and a completed clear gives true.
                return runCatching { clearable.clear() }.isSuccess
            }
        }
    }
}
