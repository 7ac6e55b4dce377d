package viewmodeldi

import org.koin.core.scope.Scope
import app.common.bus.RxBus
import app.lazy.SettingsProvider2
import communications.AlertsViewModel

/**
 * Koin view-model definitions of the support module; [kind] selects which one [invoke] builds:
 * 3 the alerts view model over the customer communications service.
 */
class ViewModelDefinitions(marker: Byte, val kind: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as Scope
        return when (kind) {
            3 -> AlertsViewModel(scope.get<SettingsProvider2>(), scope.get<RxBus>())
            else -> throw IllegalArgumentException("No view model definition $kind")
        }
    }
}
