// Members of accountlist.CallbackDispatcher merged in by R8 from library internals, moved out verbatim because they
// compile only inside their libraries: CameraX's CallbackToFutureAdapter resolvers (kind 2: SurfaceOutputImpl's close
// future; other kinds: Camera2CameraImpl's configAndClose task on minified camera2 classes Q / x / y) and WebRTC's
// VideoSource sink forwarding frames to its native source. CallbackDispatcher implemented Resolver and VideoSink for
// them; no app code builds these kinds.
package accountlist

import android.hardware.camera2.CameraDevice
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
import org.webrtc.VideoFrame
import org.webrtc.VideoSink
import org.webrtc.VideoSource

class CallbackDispatcherLibraryArms(private val kind: Int, @JvmField val owner: Any) : Resolver<Any>, VideoSink {
    override fun attachCompleter(completer: Completer<Any>): Any {
        return when (kind) {
            2 -> {
                (owner as Q.v_2).k = completer
                "SurfaceOutputImpl close future complete"
            }
            else -> {
                val holder = (owner as x.w_2)
                try {
                    val sc0 = holder.a.a().b()
                    // Existing callbacks are copied, then holder.y.f and the completer-backed
                    // callback are appended in that order.
                    var sc = ArrayList<CameraDevice.StateCallback>(sc0.c).apply {
                        add(holder.y.f)
                        add(x.u_2(holder, completer))
                    }
                    holder.b.a.c(
                        holder.j.a,
                        holder.c,
                        app.camera3.Z_2.a(sc)
                    )
                } catch (e: y.a_2) {
                    e.message
                    holder.toString()
                    // Either failure completes the future exceptionally, so waiters are not left
                    // pending; the label is still returned.
                    completer.setException(e)
                } catch (e: SecurityException) {
                    e.message
                    holder.toString()
                    completer.setException(e)
                }
                "configAndCloseTask"
            }
        }
    }

    override fun onFrame(frame: VideoFrame) {
        // Every frame is forwarded to owner regardless of kind.
        VideoSource.c(owner as VideoSource, frame)
    }
}
