// Arms of app.listeners.DispatchRunnable merged in by R8 from library internals, moved out verbatim because they compile
// only inside those libraries: Material's SearchView (kind 0: its minified focus-and-keyboard step k()), androidx.activity's
// ComponentActivity report-fully-drawn runnable holder (kind 4: minified inner class d_2, field b) and CameraX core (the last
// kind: minified androidx.camera.core.f_2). No app code builds app.listeners.DispatchRunnable with these kinds.
package app.listeners

import androidx.activity.ComponentActivity
import com.google.android.material.search.SearchView

class DispatchRunnableLibraryArms(
    val kind: Int,
    val target: Any,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> (target as SearchView).k()
            4 -> (target as ComponentActivity.d_2).run {
                // b is cleared after running, so a second run finds null and does nothing.
                b?.also { it.run(); b = null }
            }

            else -> (target as androidx.camera.core.f_2).f()
        }
    }
}
