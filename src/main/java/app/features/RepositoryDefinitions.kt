package app.features

import org.koin.core.scope.Scope
import app.bramevio.AlertsRepository
import app.bramevio.AlertsStore
import app.lazy.SettingsProvider2

/**
 * Koin definitions of feature repositories; [kind] names the definition in the merged hub.
 * Builds the [AlertsRepository] over the customer communications service and the alerts store.
 */
class RepositoryDefinitions(val kind: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as Scope
        return AlertsRepository(scope.get<SettingsProvider2>(), scope.get<AlertsStore>())
    }
}
