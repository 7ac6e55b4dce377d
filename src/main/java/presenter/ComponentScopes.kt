package presenter

import org.koin.core.scope.Scope

/** The Koin scope of an activity or fragment, see [getKoinScope]. */
object ComponentScopes {

    @JvmStatic
    fun scopeOf(component: Any): Scope = getKoinScope(component)

    @JvmStatic
    fun scopeFor(component: Any): Scope = getKoinScope(component)
}
