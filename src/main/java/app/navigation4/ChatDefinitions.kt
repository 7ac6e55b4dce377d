package app.navigation4

import app.common.bus.RxBus
import app.navigation7.NavigationPermissionChecker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definitions of the chat/navigation module (app.bootstrap.AppInitializers kind 3). */
object ChatDefinitions {

    /**
     * Builds a new [DeepLinkHandler] on every request, from the permission checker and the bus
     * resolved in the scope.
     */
    class DeepLinkHandlerFactory : Function2<Scope, ParametersHolder, DeepLinkHandler> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): DeepLinkHandler =
            DeepLinkHandler(
                scope.get<NavigationPermissionChecker>(NavigationPermissionChecker::class, null, null),
                scope.get<RxBus>(RxBus::class, null, null),
            )
    }
}
