package scopes

import org.koin.core.scope.Scope
import presenter.getKoinScope

/** The Koin scope of an activity or fragment, see [presenter.getKoinScope]. */
object KoinScopes {

    @JvmStatic
    fun getScope(component: Any): Scope = getKoinScope(component)

    @JvmStatic
    fun scopeOf(component: Any): Scope = getKoinScope(component)
}
