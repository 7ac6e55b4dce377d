// The AsyncFunction member of accountlist.RefreshCallback, merged in by R8 from CameraX internals (the take-picture
// pipeline: the capture config's target width/height options (H.T_2), the session's capture surface (U.j_2 / U.c_2),
// L.i_2 / L.l_2 futures). Moved out verbatim because it compiles only inside that library; no app code builds it.
package accountlist

import androidx.concurrent.futures.CallbackToFutureAdapter
import util.concurrent.ListenableFuture
import java.util.Objects

class RefreshCallbackLibraryArms(private val target: Any, private val source: Any) : L.a_2<Void?, Any?> {

    override fun apply(input: Void?): ListenableFuture<Any?> {
        val session = (target as U.j_2)
        val captureParams = source as ArrayList<*>
        // Defaults are a width of 100 and a height of 0, and they are kept when the option lookup
        // throws IllegalArgumentException.
        var widthOption: Any? = 100
        try {
            // An empty source list throws IndexOutOfBoundsException here, which is not caught.
            widthOption = (captureParams[0] as H.T_2).b.h(H.T_2.j)
        } catch (e: IllegalArgumentException) {
            // option not set: the default stays
        }
        // An option that is present but null throws NullPointerException; a non-Int value throws
        // ClassCastException.
        val width = Objects.requireNonNull(widthOption as Int?)
        var heightOption: Any? = 0
        try {
            heightOption = (captureParams[0] as H.T_2).b.h(H.T_2.i)
        } catch (e: IllegalArgumentException) {
            // option not set: the default stays
        }
        val height = Objects.requireNonNull(heightOption as Int?)
        // When t is null, the exception is passed to L.l_2.a_2 instead of being thrown.
        return (session.c.b as U.c_2).t?.let {
            val surface = it.a
            L.i_2.e(
                CallbackToFutureAdapter.getFuture(C6.i_2(width, height, surface))
            )
        } ?: L.l_2.a_2(Exception("Failed to take picture: pipeline is not ready."))
    }
}
