// Arm of app.support.CompleterTask merged in by R8 from CameraX internals, moved out verbatim because it compiles
// only inside that library: kind 1 (the video encoder's input-buffer cancellation, EncoderState.pendingQueue). Only
// the CameraX arm of app.ui.insets.ViewTask (now in ViewTaskLibraryArms) builds this kind.
package app.support

import encoder.EncoderState

/** Arms of CompleterTask moved out verbatim, under the hub's own parameter names. */
object CompleterTaskLibraryArms {

    // arm else (was line 20 of CompleterTask.kt)
    fun runElse(kind: Int, target: Any, arg: Any?) {
        when (kind) {
            0 -> {}
            else -> (target as EncoderState).pendingQueue.remove(arg)
        }
    }
}
