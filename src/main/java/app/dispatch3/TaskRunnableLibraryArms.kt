// Arms of app.dispatch3.TaskRunnable merged in by R8 from CameraX internals, moved out verbatim because they compile
// only inside that library: kind 1 (the camera2 capture request queue, CaptureQueue.issueNext), kind 3 (CameraX's
// app.camera.SyncTask.start) and kind 5 (the video encoder's executor, EncoderState). No app code builds these kinds.
package app.dispatch3

import app.auth.token.LogoutMethod
import app.auth.token.LogoutReason
import app.core.CaptureQueue
import app.core.QueuedRunnable
import app.ui.callbacks.ActionRunner
import com.cydalia.ncc.NccFullScreenIconDialog
import encoder.EncoderState
import app.ui6.FragmentType
import nb.features.microwebapps.CalvaFenActivity
import nb.features.microwebapps.view.CalvaFenFragment
import app.form.input.AbstractPaymentFormFragment
import app.camera.SyncTask
import app.chat3.TextChatFragment

/** Arms of TaskRunnable moved out verbatim, under the hub's own parameter names. */
object TaskRunnableLibraryArms {

    // arm 1 (was line 24 of TaskRunnable.kt)
    fun run1(kind: Int, owner: Any?) {
        when (kind) {
            1 -> {
                val queue = owner as CaptureQueue
                // pending is cleared before issueNext runs.
                queue.pending = null
                queue.issueNext()
            }
        }
    }

    // arm 3 (was line 23 of TaskRunnable.kt)
    fun run3(kind: Int, owner: Any?) {
        when (kind) {
            3 -> (owner as SyncTask).start()
        }
    }

    // arm 5 (was line 37 of TaskRunnable.kt)
    fun run5(kind: Int, owner: Any?) {
        when (kind) {
            5 -> {
                val encoder = owner as EncoderState
                encoder.executor.execute(QueuedRunnable(2, encoder))
            }
        }
    }
}
