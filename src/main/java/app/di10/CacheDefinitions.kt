package app.di10

import org.koin.core.scope.Scope
import app.cache.task.CacheProvider
import app.login2.AppModules

/**
 * Koin definitions of the HTTP client lookups; [kind] names the definition in the merged hub.
 * The unqualified [CacheProvider] is the plain one: it builds unauthenticated clients, as
 * [AppModules.HttpClientFactory] does for the response lookup.
 */
class CacheDefinitions(val kind: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as Scope
        val provider: CacheProvider = AppModules.HttpClientFactory(scope)
        return provider
    }
}
