// Arms of app.camera.DispatchRunnable merged in by R8 from CameraX internals (kind 0: handing a Surface to the
// camera's minified X.J_2 / X.s_2 handler; any kind above 1: removing an entry from the minified app.camera3.o_2 /
// D_2 registry), moved out verbatim because they compile only inside that library. Only CameraX code builds these
// kinds (see app.dispatch.ActionHandlerLibraryArms).
package app.camera

import X.J_2
import X.s_2
import android.view.Surface
import app.camera3.D_2
import app.camera3.o_2

class DispatchRunnableLibraryArms(private val kind: Int, private val target: Any?, private val value: Any?) : Runnable {
    override fun run() {
        when (this.kind) {
            0 -> {
                val handler = (target as J_2).h
                val surface = value as Surface
                (handler.b as s_2).n(surface)
            }
            else -> {
                val entry = value as D_2.f_2
                (this.target as o_2).b.a.remove(entry)
            }
        }
    }
}
