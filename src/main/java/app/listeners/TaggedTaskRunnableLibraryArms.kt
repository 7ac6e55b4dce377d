// Arm 0 of app.listeners.TaggedTaskRunnable, merged in by R8 from Material's SearchView transition internals
// (com.google.android.material.search e_2/a_2: starts the show animation with its listener), moved out verbatim
// because it compiles only inside that library. No app code builds kind 0.
package app.listeners

import com.google.android.material.search.a_2
import com.google.android.material.search.e_2

object TaggedTaskRunnableLibraryArms {
    fun run(kind: Int, target: Any) {
        when (kind) {
            0 -> (target as e_2).run {
                // The listener is added before start so it sees the whole run.
                with(d(true)) {
                    addListener(a_2(this@run))
                    start()
                }
            }
        }
    }
}
