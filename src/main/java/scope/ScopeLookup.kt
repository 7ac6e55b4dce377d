package scope

import org.koin.core.scope.Scope
import presenter.getKoinScope

/** The Koin scope of an activity or fragment, see [presenter.getKoinScope]. */
object ScopeLookup {

    @JvmStatic
    fun getScope(component: Any): Scope = getKoinScope(component)
}
