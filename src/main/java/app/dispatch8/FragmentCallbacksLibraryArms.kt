// These are arms of FragmentCallbacks merged in from CameraX camera-camera2's internal code (Camera2CapturePipeline), moved out because they compile only inside that library.
package app.dispatch8

import java.util.concurrent.TimeUnit

/** FragmentCallbacks.apply(Void?), its L.a_2 (AsyncFunction) arm, with [target] the hub's target. */
fun fragmentCallbacksApplyVoid(target: Any, input: Void?): S6.b_2<Any?> {
    val request = K7.o_2()
    val pipeline = target as app.camera3.D_2.h_2
    val executor = pipeline.e
    // The constant is in nanoseconds. Here it becomes milliseconds for the timeout.
    val timeoutMillis = TimeUnit.NANOSECONDS.toMillis(app.camera3.D_2.h_2.g)
    val listener = app.camera3.D_2.f_2(request)
    val control = pipeline.a
    control.p(listener)
    val removeListener = X.G_2(2, control, listener)
    val listenerExecutor = control.c
    val future = listener.b
    // When the future completes, the listener is removed from control on control's executor.
    future.addListener(removeListener, listenerExecutor)
    return androidx.concurrent.futures.b_2.a(L.g_2(future, executor, timeoutMillis))
}
