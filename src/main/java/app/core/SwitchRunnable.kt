/*
 * Runs one of seven two-argument tasks as a Runnable, chosen by kind; both arguments are untyped
 * and cast inside the branch, so whoever builds it must pair kind with matching objects. The
 * branches cover postview bitmap conversion, state dispatch, removing an operation from two
 * collections, rollout-state notification, a transition check, surface release and a scope-update
 * callback. A negative kind or any kind above 5 takes the scope-registry branch.
 */
package app.core

import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.view.Surface
import app.camera3.ScopeRegistry
import app.camera3.ScopeUpdateScope
import app.common.StateFlow
import app.state4.StateChange
import app.state4.StateListener
import app.tasks.TaskResult
import app.util2.AppUtils
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber

/**
 * Runs one of several small tasks chosen by [kind] on its two arguments.
 */
public class SwitchRunnable(
    private val kind: Int,
    private val obj1: Any?,
    private val obj2: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val imageReader = obj1 as CookieStore
                val format = imageReader.outputConfig.format
                // The condition passed here is true only for output formats 35 and 256, and the
                // message is built from the format that was found.
                N5.R9_2.c(
                    format == 35 || format == 256,
                    "Postview only support YUV and JPEG output formats. Output format: " + format
                )
                val imageCaptureRequest = obj2 as CookieStore.Entry
                val action = imageCaptureRequest.callback()
                // The request is converted to a processor result and then to a bitmap, which goes
                // with the callback to the main handler. If either conversion throws, the
                // request's image is closed and no main-handler task is posted.
                try {
                    val processorRequest = imageReader.inputConverter.apply(imageCaptureRequest) as TaskResult
                    val postviewBitmap = imageReader.bitmapConverter.apply(processorRequest) as Bitmap
                    AppUtils.getMainHandler().execute(BankDetailsView(0, action, postviewBitmap))
                } catch (e: Exception) {
                    imageCaptureRequest.image().close()
                }
            }
            1 -> {
                val stateFlow = obj1 as StateFlow
                stateFlow.dispatcher.dispatch(obj2 as StateFlow.Entry)
            }
            2 -> {
                val queue = obj1 as T2.N_2
                val operation = obj2 as T2.N_2.b_2
                queue.b.remove(operation)
                queue.c.remove(operation)
            }
            3 -> {
                RolloutsStateSubscriptionsHandler.c(obj1 as RolloutsStateSubscriber, obj2 as RolloutsState)
            }
            4 -> {
                (obj1 as StateListener).canTransition(obj2 as StateChange, Unit)
            }
            5 -> {
                val previewView = obj1 as Surface
                previewView.release()
                val displaySeries = obj2 as SurfaceTexture
                displaySeries.release()
            }
            else -> {
                val scopeRegistry = obj1 as ScopeRegistry
                scopeRegistry.listener.onUpdate(obj2 as ScopeUpdateScope)
            }
        }
    }
}
