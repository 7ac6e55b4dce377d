// Stand-in for a helper the minified build placed in the Tealium package (not served here): the
// lifecycle-bound coroutine scope of an owner, handed to AndroidX lifecycleScope.
package com.tealium.library

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

object TealiumLifecycle {
    @JvmStatic
    fun getLifecycleScope(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope
}
