package app.routes

import org.koin.core.scope.Scope
import app.common.features.FeatureFlags
import app.remoteconfig.ItemStore
import app.solo.migration.RouterFactory
import app.startup.TinkCydaliaStartup
import nb.common.config.AppVariant

/**
 * Koin definitions of the start-up routes; [kind] names the definition in the merged hub. Builds
 * the onboarding's deferred [RouterFactory], the Tink start-up, from the scope.
 */
class RouteDefinitions(val kind: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as Scope
        val router: RouterFactory = TinkCydaliaStartup(
            scope.get<FeatureFlags>(),
            scope.get<ItemStore>(),
            scope.get<AppVariant>()
        )
        return router
    }
}
