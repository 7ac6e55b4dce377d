// Members of app.handlers.CallbackAdapter merged in by R8 from androidx.compose.animation.core (o0: a vectorized
// finite animation spec wrapping a spring/tween built from two floats and an optional AnimationVector), moved out
// verbatim because they compile only inside that library. No app code builds the three-argument kind 9.
// Also the camera library's error callback (events.EventSink.cancelOnError resetting the minified app.camera.DeviceInfo
// holder, as in app.call.DispatchRunnableLibraryArms), moved out verbatim because it compiles only inside that library;
// no app code hands a CallbackAdapter to that library.
package app.handlers

import app.camera.DeviceInfo
import events.EventSink
import o0.C0_2
import o0.D0_2
import o0.r_2

/**
 * The o0.C0_2 part of CallbackAdapter (kind 9), moved verbatim: the constructor and the forwarding members.
 */
class CallbackAdapterLibrarySpec(val kind: Int, val target: Any?) : C0_2<r_2> {

    /**
     * A null vector selects Bh.d_2 over B.f_2, with the two floats passed either way.
     */
    constructor(first: Float, second: Float, vector: r_2?) :
            this(9, D0_2<r_2>(if (vector != null) B.f_2(first, second, vector) else Bh.d_2(first, second)))

    /**
     * b, d, f and i forward to the D0_2 built by the three-argument constructor.
     */
    override fun b(start: r_2, end: r_2, velocity: r_2): Long {
        return (this.target as D0_2<r_2>).b(start, end, velocity)
    }

    override fun d(time: Long, start: r_2, end: r_2, velocity: r_2): r_2 {
        return (this.target as D0_2<r_2>).d(time, start, end, velocity)
    }

    override fun f(start: r_2, end: r_2, velocity: r_2): r_2 {
        return (this.target as D0_2<r_2>).f(start, end, velocity)
    }

    /**
     * This always returns false.
     */
    override fun a(): Boolean {
        return false
    }

    override fun i(time: Long, start: r_2, end: r_2, velocity: r_2): r_2 {
        return (this.target as D0_2<r_2>).i(time, start, end, velocity)
    }
}

/**
 * The events.EventSink part of CallbackAdapter, moved verbatim.
 */
class CallbackAdapterLibrarySink(val kind: Int, val target: Any?) : EventSink {

    /**
     * The device info is reset on any error, including a null one.
     */
    override fun cancelOnError(error: Throwable?) {
        (this.target as DeviceInfo).reset()
    }
}
