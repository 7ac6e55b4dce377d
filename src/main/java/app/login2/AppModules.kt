/*
 * Declares the dependency module that binds three HTTP client factory interfaces and the
 * preferences view model. Each client factory keeps the scope it was built with and resolves its
 * collaborators from that scope on every create call. It then returns an ApiHttpClientFactory
 * built for the given user agent. The view model factory takes SharedPreferences from the scope.
 */
package app.login2

import org.koin.core.scope.Scope
import android.content.Context
import android.content.SharedPreferences
import app.cache.task.ApiHttpClientFactory
import app.cache.task.RequestCacheLookup
import app.cache.task.ResponseCacheLookup
import app.cache.task.SessionCacheLookup
import app.cache.task.StateHolder
import app.cache.task.TokenApi
import app.compose.util.createModule
import app.di12.BeanDefinition
import org.koin.core.definition.Kind
import app.di14.FactoryInstance
import app.di14.SingleInstance
import app.scope.ScopeRegistry
import app.coroutines.handler.WebLogReporter
import app.preferences.PreferencesViewModel
import app.registry2.FactoryRegistry
import logging.NonFatalLogger
import session.SessionManager
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import nb.common.config.AppVariant
import network.auth.AuthClientSetup
import network.auth.AuthHeaderInterceptor
import network.auth.AuthenticatedHttpClient
import network.auth.BasicHttpClient
import network.auth.TokenAuthenticator

object AppModules {

    @JvmField
    val appModule: FactoryRegistry = createModule {
        // The three client factories are singletons that resolve their dependencies on each
        // create call; the preferences view model is built anew for every request.
        registerInstanceFactory(SingleInstance(BeanDefinition(ScopeRegistry.ROOT_QUALIFIER, ResponseCacheLookup::class, null,
            { scope: Scope, _: DefinitionParameters -> HttpClientFactory(scope) }, Kind.Singleton, emptyList())))
        registerInstanceFactory(SingleInstance(BeanDefinition(ScopeRegistry.ROOT_QUALIFIER, RequestCacheLookup::class, null,
            { scope: Scope, _: DefinitionParameters -> RemoteDataSourceFactory(scope) }, Kind.Singleton, emptyList())))
        registerInstanceFactory(SingleInstance(BeanDefinition(ScopeRegistry.ROOT_QUALIFIER, SessionCacheLookup::class, null,
            { scope: Scope, _: DefinitionParameters -> AuthenticatedClientFactory(scope) }, Kind.Singleton, emptyList())))
        registerInstanceFactory(FactoryInstance(BeanDefinition(ScopeRegistry.ROOT_QUALIFIER, PreferencesViewModel::class, null,
            PreferencesViewModelFactory(), Kind.Factory, emptyList())))
    }

    /**
     * Builds a BasicHttpClient from the context, variant, user agent and geo-block notifier only.
     */
    class HttpClientFactory(val scope: Scope) : ResponseCacheLookup {
        override fun create(userAgent: String): ApiHttpClientFactory {
            // Each get resolves from the held scope at create time. A missing definition therefore
            // fails when create is called, not when the module is registered.
            val context: Context = scope.get()
            val variant: AppVariant = scope.get()
            val nonFatalLogger: NonFatalLogger = scope.get()
            val geoBlockNotifier: StateHolder = scope.get()
            return BasicHttpClient(context, variant, userAgent, geoBlockNotifier)
        }
    }

    /**
     * Resolves the session manager, logger, reporter and token API along with the basics, then
     * returns the AuthClientSetup built from them in this argument order.
     */
    class RemoteDataSourceFactory(val scope: Scope) : RequestCacheLookup {
        override fun create(userAgent: String): ApiHttpClientFactory {
            val context: Context = scope.get()
            val sessionManager: SessionManager = scope.get()
            val variant: AppVariant = scope.get()
            val nonFatalLogger: NonFatalLogger = scope.get()
            val reporter: WebLogReporter = scope.get()
            val refreshApi: TokenApi = scope.get()
            val geoBlockNotifier: StateHolder = scope.get()
            return AuthClientSetup(
                context,
                userAgent,
                sessionManager,
                variant,
                nonFatalLogger,
                reporter,
                refreshApi,
                geoBlockNotifier,
            )
        }
    }

    /**
     * Builds an AuthenticatedHttpClient and then adds session handling onto its builder before
     * returning it.
     */
    class AuthenticatedClientFactory(val scope: Scope) : SessionCacheLookup {
        override fun create(userAgent: String): ApiHttpClientFactory {
            val context: Context = scope.get()
            val variant: AppVariant = scope.get()
            val nonFatalLogger: NonFatalLogger = scope.get()
            val refreshApi: TokenApi = scope.get()
            val sessionManager: SessionManager = scope.get()
            val geoBlockNotifier: StateHolder = scope.get()
            val client: ApiHttpClientFactory = AuthenticatedHttpClient(
                context,
                variant,
                userAgent,
                geoBlockNotifier
            )
            // Inserting at index 0 places the AuthHeaderInterceptor ahead of any interceptors
            // already in the builder's list.
            client.builder.interceptors().add(0, AuthHeaderInterceptor(sessionManager))
            // The TokenAuthenticator shares the same session manager as the interceptor, together
            // with the variant and the token API.
            client.builder.authenticator(TokenAuthenticator(sessionManager, variant, refreshApi))
            return client
        }

    }

    /**
     * Used directly as the definition function, so each request for PreferencesViewModel creates a
     * new instance over the scope's SharedPreferences.
     */
    class PreferencesViewModelFactory : Function2<Scope, DefinitionParameters, PreferencesViewModel> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): PreferencesViewModel {
            val preferences: SharedPreferences = scope.get()
            return PreferencesViewModel(preferences)
        }
    }
}
