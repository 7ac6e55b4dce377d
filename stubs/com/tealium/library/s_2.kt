// Stand-in for an R8-merged helper class that the minified build placed in the Tealium package (not served
// here): its members are AndroidX ones (a lifecycle owner's coroutine scope, a Compose offset), and the work
// is handed to those libraries.
package com.tealium.library

import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

object s_2 {
    /** The owner's lifecycle-bound coroutine scope (AndroidX lifecycleScope). */
    @JvmStatic
    fun e(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope

    /** A Compose offset of [x], [y]. */
    @JvmStatic
    fun a(x: Float, y: Float): Offset = Offset(x, y)
}
