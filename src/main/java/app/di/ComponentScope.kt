package app.di

import org.koin.core.scope.Scope
import presenter.getKoinScope

/** The Koin scope of an activity, fragment or other component. */
object ComponentScope {

    @JvmStatic
    fun of(component: Any): Scope = getKoinScope(component)
}
