// Arms of SwitchAction merged in by R8 from coil3 (ComponentRegistry) and androidx.navigation (NavDeepLink) internal code, moved out because they compile only inside those libraries (private lazy fields).
package app.actions

import androidx.navigation.NavDeepLink as NavigationViewModel
import coil3.ComponentRegistry as LazyListHolder

/** SwitchAction kind 14 (coil3 ComponentRegistry's lazy factory list). */
fun switchActionArm14(target: Any): Any? {
                val lazyListHolder = target as LazyListHolder
                val providers = lazyListHolder.providers
                val list = ArrayList<Any?>()
                // Concatenates provider results in order. Providers returning [a] and [b, c] give
                // [a, b, c].
                for (index in 0 until providers.size) {
                    list.addAll(providers[index].invoke())
                }
                // Clearing providers means a later run invokes nothing and returns an empty list.
                lazyListHolder.providers = emptyList()
                return list
}

/** SwitchAction kind 18 (NavDeepLink's fragArgs lazy). */
fun switchActionArm18(target: Any): Any? =
            // A null state yields a new empty list rather than null.
            (target as NavigationViewModel).itemsState.value?.first ?: ArrayList<Any?>()
