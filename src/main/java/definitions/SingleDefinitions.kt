package definitions

import android.content.SharedPreferences
import core.CoreStore
import nb.common.config.NbApplicationPreferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import settings.SettingsStore
import storage.LocalStorage

/**
 * Koin singleton definitions of app.di9.ModuleDefinitions, selected by [kind]: 6 the aggregation
 * module's [CoreStore], 9 the [SettingsStore] over the application preferences, 10 [LocalStorage].
 * [T] is the type the registration asks for.
 */
class SingleDefinitions<T>(val kind: Int) : (Scope, ParametersHolder) -> T {

    override fun invoke(scope: Scope, params: ParametersHolder): T = when (kind) {
        6 -> CoreStore()
        // The application preferences, as app.common.features.DefinitionBuilder 0 builds the store.
        9 -> SettingsStore(scope.get<SharedPreferences>(NbApplicationPreferences.Qualifiers.preferences()))
        10 -> LocalStorage()
        else -> throw IllegalArgumentException("No single definition $kind")
    } as T
}
