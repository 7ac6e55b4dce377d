// Arm 0 of app.dispatch3.ActionRunnable, merged in by R8 from CameraX core internals (androidx.camera.core.c_2:
// hands a pending image to the analyzer under its lock), moved out verbatim because it compiles only inside that
// library. No app code builds kind 0.
package app.dispatch3

import actions.FragmentCallback
import androidx.camera.core.c_2
import booking.BookingPresenter
import com.cydalia.ncc.MessageBar
import exitflow.ExitFragment
import guidance.GuidanceManager
import koinscope.KoinScopes
import meetingadmin.MeetingAdminFragment
import faq.model.common.uitoolkit.R
import nb.features.contact.view.ReceiveMessageFragment
import nb.features.microwebapps.view.CalvaFenFragment
import nb.features.pfm.insights.view.InsightsFragment
import categories.Toggle

/** Arms of ActionRunnable moved out verbatim, under the hub's own parameter names. */
object ActionRunnableLibraryArms {

    // arm 0 (was line 27 of ActionRunnable.kt)
    fun run0(kind: Int, target: Any) {
        when (kind) {
            0 -> {
                val owner = target as c_2
                // Under the lock of u, w is cleared even when nothing is pending. v is cleared
                // before f is called, so a given pending value reaches f once, and f runs while
                // the lock is held.
                synchronized(owner.u) {
                    owner.w = null
                    val pendingImage = owner.v ?: return
                    owner.v = null
                    owner.f(pendingImage)
                }
            }
        }
    }
}
