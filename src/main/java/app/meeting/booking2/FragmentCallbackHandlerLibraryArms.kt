// The ThrowingFunction part of app.meeting.booking2.FragmentCallbackHandler, which R8 merged in from CameraX
// camera-camera2 (Camera2CapturePipeline.TorchTask.preCapture's lambda: with AE precapture triggered it returns the
// camera control's FocusMeteringControl.triggerAePrecapture() future, inlined as CallbackToFutureAdapter.getFuture,
// else Futures.immediateFuture(null); checked in camera-camera2 1.5.3's bytecode), moved out verbatim because it
// compiles only inside that library; nothing builds FragmentCallbackHandler as that function (apply ignored kind).
package app.meeting.booking2

import androidx.concurrent.futures.CallbackToFutureAdapter
import app.camera3.TopicListView
import app.insights.uncategorized.CallbackDispatcher
import func.throwing.ThrowingFunction
import util.concurrent.ListenableFuture

/** The ThrowingFunction part of FragmentCallbackHandler, with the same caseIndex/target pair. */
class FragmentCallbackHandlerLibraryArms(
    val caseIndex: Int,
    val target: Any?
) : ThrowingFunction<Any?, ListenableFuture<*>> {

    override fun apply(input: Any?): ListenableFuture<*> {
        val dispatcher = target as TopicListView.State
        // A disabled state returns a fixed future without reading the topic or dispatching
        // anything.
        if (!dispatcher.enabled) {
            return L.l_2.c_2.b
        }

        val topic = dispatcher.source.topic
        return CallbackToFutureAdapter.getFuture(
            CallbackDispatcher(
                16,
                topic
            )
        )
    }

}
