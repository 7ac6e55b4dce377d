package presenter

import org.koin.core.scope.Scope

/** The Koin scope of an activity or fragment, see [getKoinScope]. */
object KoinScopes {

    @JvmStatic
    fun of(component: Any): Scope = getKoinScope(component)

    @JvmStatic
    fun getScope(component: Any): Scope = getKoinScope(component)
}
