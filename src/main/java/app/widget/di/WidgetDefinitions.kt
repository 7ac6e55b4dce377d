package app.widget.di

import app.widget.WidgetRepositoryImpl
import app.widget.prefs.SharedPrefsWidgetStore
import auth3.AuthorizationHandlerImpl
import auth3.WidgetSessionManagerImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The definitions of the home-screen widget's own singletons (see ServiceModules id 2): each
 * builds its class from what the scope resolves, in constructor order.
 */
object WidgetDefinitions {

    /** Authorizes the widget's requests with the widget session's tokens. */
    class AuthorizationHandlerDefinition : (Scope, ParametersHolder) -> AuthorizationHandlerImpl {
        override fun invoke(scope: Scope, parameters: ParametersHolder): AuthorizationHandlerImpl =
            AuthorizationHandlerImpl(
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
            )
    }

    /** The session the widget signs in with, apart from the app's own. */
    class SessionManagerDefinition : (Scope, ParametersHolder) -> WidgetSessionManagerImpl {
        override fun invoke(scope: Scope, parameters: ParametersHolder): WidgetSessionManagerImpl =
            WidgetSessionManagerImpl(scope.get(), scope.get(), scope.get(), scope.get())
    }

    /** The widget's repository over the widget store. */
    class RepositoryDefinition : (Scope, ParametersHolder) -> WidgetRepositoryImpl {
        override fun invoke(scope: Scope, parameters: ParametersHolder): WidgetRepositoryImpl =
            WidgetRepositoryImpl(scope.get())
    }

    /** Keeps the widgets' configurations in the shared preferences, written as JSON. */
    class DatastoreDefinition : (Scope, ParametersHolder) -> SharedPrefsWidgetStore {
        override fun invoke(scope: Scope, parameters: ParametersHolder): SharedPrefsWidgetStore =
            SharedPrefsWidgetStore(scope.get(), scope.get())
    }
}
