@file:OptIn(KoinInternalApi::class)

package presenter

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope as androidKoinScope
import org.koin.android.scope.AndroidScopeComponent
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinScopeComponent
import org.koin.core.context.GlobalContext
import org.koin.core.scope.Scope

/**
 * The Koin scope of a component: its own scope where it has one (an Android or Koin scope
 * component), else the root scope of the global Koin.
 */
fun getKoinScope(component: Any): Scope = when (component) {
    is AndroidScopeComponent -> component.scope
    is KoinScopeComponent -> component.scope
    is ComponentCallbacks -> component.androidKoinScope()
    else -> GlobalContext.get().scopeRegistry.rootScope
}

/** The Koin scope of this activity or fragment, see [getKoinScope]. */
val ComponentCallbacks.koinScope: Scope
    get() = getKoinScope(this)

/** The Koin scope of this activity or fragment, see [getKoinScope]. */
fun ComponentCallbacks.koinScope(): Scope = getKoinScope(this)
