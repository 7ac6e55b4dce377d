package app.analytics

import org.koin.core.scope.Scope
import android.app.Application
import app.analytics2.AnalyticsTracker
import app.analytics2.TealiumTracker
import app.analytics2.TrackingListener
import app.common.bus.RxBus
import nb.common.config.AppVariant

/**
 * Koin definitions of the analytics feature; [kind] names the definition in the merged hub.
 * Builds the app's [AnalyticsTracker], the Tealium one, from the same scope dependencies as the
 * start-up definitions (app.bootstrap.StartupDefinitions) build it.
 */
class AnalyticsDefinitions(marker: Byte, val kind: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as Scope
        val tracker: AnalyticsTracker = TealiumTracker(
            scope.get<AppVariant>(),
            scope.get<Application>(),
            scope.get<RxBus>(),
            scope.get<TrackingListener>()
        )
        return tracker
    }
}
