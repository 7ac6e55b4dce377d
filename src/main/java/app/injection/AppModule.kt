/*
 * Wires the auth, widget and API-client layers by resolving their collaborators from a Koin scope
 * and passing them to constructors. Each factory calls scope.get() only when it is invoked, so
 * every call builds a new object from whatever the scope currently resolves, and fails at that
 * point if a type has no definition. The four function-type factories never read their
 * ParametersHolder argument. ApiClientFactory also edits the client builder of the ConfigStorage
 * it creates, adding request interceptors and a token-refresh authenticator. The exported module
 * is filled by applying ServiceModules(2) to the module DSL receiver.
 */
package app.injection

import android.content.Context
import auth.DataSource
import auth3.AuthorizationHandlerImpl
import auth3.WidgetSessionManagerImpl
import app.common.bus.RxBus
import app.session2.ServerClock
import app.session.EnrolmentRepository
import app.common.features.FeatureFlags
import app.common.features.ServiceModules
import app.cache.task.ApiHttpClientFactory
import app.cache.task.HttpErrorLogger
import app.cache.task.NetworkCacheLookup
import app.cache.task.StateHolder
import app.cache.task.TokenApi
import logging.NonFatalLogger
import nb.common.config.AppVariant
import app.config.storage.AuthHeaderInterceptor
import app.config.storage.ConfigStorage
import app.config.storage.TokenRefreshAuthenticator
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.widget.prefs.SharedPrefsWidgetStore
import app.api.service.TokenSource
import app.coroutines.handler.WebLogReporter
import app.widget.WidgetRepositoryImpl
import auth.session.AuthSession as OpenIdUtils

object AppModule {

	class ApiClientFactory(private val scope: Scope) : NetworkCacheLookup {
		override fun create(name: String): ApiHttpClientFactory {
			val context: Context = scope.get()
			val widgetSessionManager: auth3.AuthSession = scope.get()
			val apiChooser: AppVariant = scope.get()
			val nonFatalLogger: NonFatalLogger = scope.get()
			val weblogLogger: WebLogReporter = scope.get()
			val tokenApi: TokenApi = scope.get()
			val loader: StateHolder = scope.get()
			return ConfigStorage(context, apiChooser, name, loader).apply {
				with(builder.interceptors()) {
					// Inserted at index 0 so the auth header interceptor runs ahead of any
					// interceptor already in the list; the next two are appended after it.
					add(0, AuthHeaderInterceptor(widgetSessionManager))
					add(ServerClock.dateInterceptor)
					add(HttpErrorLogger(weblogLogger))
				}
				// The one auth3.AuthSession resolved above feeds both the header interceptor and
				// this refresh authenticator, so both work from the same session object.
				builder.authenticator(
					TokenRefreshAuthenticator(
						sessionManager = widgetSessionManager,
						variant = apiChooser,
						refreshApi = tokenApi
					)
				)
			}
		}
	}

	class ContactRepositoryFactory : (Scope, ParametersHolder) -> AuthorizationHandlerImpl {
		override fun invoke(
			scope: Scope,
			params: ParametersHolder,
		): AuthorizationHandlerImpl {
			val context: Context = scope.get()
			val tokenSource: TokenSource = scope.get()
			// Two distinct session types are resolved here: auth.session.AuthSession under its
			// alias, and auth3.AuthSession below; the scope must define both or this factory fails
			// when run.
			val authSession: OpenIdUtils = scope.get()
			val appVariant: AppVariant = scope.get()
			val featureManager: FeatureFlags = scope.get()
			val coreDataSource: DataSource = scope.get()
			val deferredAuthSession: auth3.AuthSession = scope.get()
			return AuthorizationHandlerImpl(
				context = context,
				trustedApplicationsTokenServiceHandler = tokenSource,
				openIdUtils = authSession,
				variant = appVariant,
				features = featureManager,
				tokenService = coreDataSource,
				widgetSessionManager = deferredAuthSession
			)
		}
	}

	class SessionRepositoryFactory : (Scope, ParametersHolder) -> WidgetSessionManagerImpl {
		override fun invoke(
			scope: Scope,
			params: ParametersHolder,
		): WidgetSessionManagerImpl {
			val context: Context = scope.get()
			val appVariant: AppVariant = scope.get()
			val enrolmentRepository: EnrolmentRepository = scope.get()
			val eventBus: RxBus = scope.get()
			return WidgetSessionManagerImpl(
				appContext = context,
				variant = appVariant,
				sessionRefreshManager = enrolmentRepository,
				rxBus = eventBus
			)
		}
	}

	class PreferenceStoreFactory :
		(Scope, ParametersHolder) -> SharedPrefsWidgetStore {

		override fun invoke(
			scope: Scope,
			params: ParametersHolder,
		): SharedPrefsWidgetStore {
			// Both arguments are resolved from the constructor's parameter types, in declaration
			// order.
			return SharedPrefsWidgetStore(scope.get(), scope.get())
		}
	}

	class LocalDataSourceFactory :
		(Scope, ParametersHolder) -> WidgetRepositoryImpl {

		override fun invoke(
			scope: Scope,
			params: ParametersHolder,
		): WidgetRepositoryImpl {
			return WidgetRepositoryImpl(scope.get())
		}
	}

	val module = org.koin.dsl.module(moduleDeclaration = { ServiceModules(2)(this) })
}
