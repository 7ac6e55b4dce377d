@file:JvmName("GetKoinScope")

package koinscope

import android.content.ComponentCallbacks
import org.koin.core.scope.Scope

/** The Koin scope of this activity or fragment: its own scope, or else the root scope. */
fun ComponentCallbacks.getKoinScope(): Scope = app.compose.core.KoinScopes.getKoinScope(this)
