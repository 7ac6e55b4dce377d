package app.common.features

import android.content.Context
import app.injection.AppModule
import storage.APPLICATION_PREFERENCES

/**
 * Definitions of ServiceModules' modules; [kind] selects the one built: 0 the application
 * preferences, 2 the lookup of the widget services' HTTP clients. Any other kind throws
 * IllegalArgumentException.
 */
class DefinitionProvider(val kind: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(first: Any?, second: Any?): Any? = when (kind) {
        0 -> {
            val scope = Ar.b_2(first as org.koin.core.scope.Scope)
            val context: Context = scope.b(Context::class, null, null)
            // The same file storage.storageModule registers under this qualifier.
            context.getSharedPreferences(APPLICATION_PREFERENCES, Context.MODE_PRIVATE)
        }
        2 -> {
            // The factory resolves its dependencies from the scope on each create call.
            AppModule.ApiClientFactory(first as org.koin.core.scope.Scope)
        }
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }
}
