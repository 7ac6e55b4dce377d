package bramevio

import android.content.Context
import org.koin.core.scope.Scope
import app.insights.panel.CytezoInsightsLoader
import app.limits.SolraBexViewModel2
import fintech.bridge.TokenSource
import notifications.NotificationPermissionProvider
import solrabex.SolraBexService

/**
 * Koin definitions selected by [kind], each building its object from the scope passed as the
 * first argument (the definition parameters are not read): kind 2 the limits view model
 * (app.di.modules.DiModuleInitializer), kind 3 the insights Cytezo panel loader and kind 5 the
 * onboarding's notification-permission step (app.di7.ModuleDefinitions).
 */
class MapperFactory(@JvmField val kind: Int) : Function2<Any?, Any?, Any> {

    override fun invoke(p1: Any?, p2: Any?): Any {
        val scope = p1 as Scope
        return when (kind) {
            2 -> SolraBexViewModel2(scope.get<SolraBexService>(SolraBexService::class, null, null))
            3 -> CytezoInsightsLoader(scope.get<TokenSource>(TokenSource::class, null, null))
            else -> NotificationPermissionProvider(scope.get<Context>(Context::class, null, null))
        }
    }
}
