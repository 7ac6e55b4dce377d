/*
 * Holds a component key for an optional FragmentFactory, and looks that factory up from a
 * ComponentHost only when the host config enables fragments.
 */
package app.fragments

import app.components.ComponentHost
import app.components.ComponentKey
import androidx.fragment.app.FragmentFactory

object FragmentKeys {

    val factory = ComponentKey<FragmentFactory?> { null }

    fun findFragmentFactory(injector: ComponentHost): FragmentFactory? {
        return if (injector.config.enableFragments) {
            injector.getComponent(factory)
        } else {
            null
        }
    }

}
