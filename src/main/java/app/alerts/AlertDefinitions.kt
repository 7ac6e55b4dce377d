package app.alerts

import org.koin.core.scope.Scope
import app.bramevio.AlertsStore
import app.common.bus.RxBus

/**
 * Koin definitions of the alerts feature; [kind] names the definition in the merged hub. Builds
 * the session's [AlertsStore], which empties itself on the bus's logout event.
 */
class AlertDefinitions(marker: Byte, val kind: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as Scope
        return AlertsStore(scope.get<RxBus>())
    }
}
