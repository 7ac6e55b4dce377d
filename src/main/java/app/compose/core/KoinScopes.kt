package app.compose.core

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope

/**
 * The Koin scope of an activity or fragment: its own scope when it has one, otherwise the root
 * scope of the started Koin application.
 */
@OptIn(KoinInternalApi::class)
object KoinScopes {
    fun getKoinScope(componentCallbacks: ComponentCallbacks): Scope = componentCallbacks.getKoinScope()

    fun scopeOf(componentCallbacks: ComponentCallbacks): Scope = getKoinScope(componentCallbacks)

    fun getScope(componentCallbacks: ComponentCallbacks): Scope = getKoinScope(componentCallbacks)
}
