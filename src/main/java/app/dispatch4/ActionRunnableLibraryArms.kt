// Arms 1 and else of app.dispatch4.ActionRunnable, merged in by R8 from library internals (a session-state owner
// telling its listener that the state changed, and the clearing of a storage cache; their minified classes exist
// nowhere in the tree, here under the decompiler's names app.core.ResultHolder and app.storage.StorageHolder),
// moved out verbatim because they compile only inside that library. Nothing builds kind 1 or any kind above 4.
package app.dispatch4

import app.core.ResultHolder
import app.storage.StorageHolder

/** Arms of ActionRunnable moved out verbatim, under the hub's own parameter names. */
object ActionRunnableLibraryArms {

    // arms 1 and else (were lines 28 and 64 of ActionRunnable.kt)
    fun run(kind: Int, target: Any) {
        when (kind) {
            1 -> {
                val sessionState = (target as ResultHolder).owner.sessionState
                if (sessionState != null) {
                    sessionState.listener.onStateChanged()
                }
                return
            }

            else -> {
                (target as StorageHolder.Cache).clear()
                return
            }
        }
    }
}
