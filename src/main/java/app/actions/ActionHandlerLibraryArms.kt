// Members of ActionHandler merged in by R8 from CameraX internals (camera-view's future chain and camera2's capture-session release completer), moved out because they compile only inside those libraries; ActionHandler implemented ThrowingFunction, FutureFunction and CallbackToFutureAdapter.Resolver<Void> for them (its only apply was the camera one).
package app.actions

import androidx.concurrent.futures.CallbackToFutureAdapter
import camera.CameraSession
import checks.Conditions
import concurrent.FutureResult
import func.throwing.ThrowingFunction
import futures.FutureFunction
import mapping.MappedValue

/** The CameraX part of ActionHandler, moved verbatim; target as in ActionHandler. */
class ActionHandlerLibraryArms(@JvmField val target: Any?) : ThrowingFunction<Any?, Any?>, FutureFunction,
    CallbackToFutureAdapter.Resolver<Void> {

    /**
     * The input is only cast, never used; target is returned whatever the input is.
     */
    override fun map(value: Any?): Any? {
        value as String?
        return target as MappedValue?
    }

    override fun apply(input: Any?): FutureResult {
        input as Void?
        return (target as androidx.camera.view.a_2).d.g()
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Void>): Any? {
        val session = target as CameraSession
        // The null check and the assignment share one lock, so only one release completer can be
        // pending. A second attach before it is cleared fails checkState. The returned string only
        // labels the future.
        synchronized(session.lock) {
            Conditions.checkState(session.releaseCompleter == null, "Release completer expected to be null")
            session.releaseCompleter = completer
            return "Release[session=$session]"
        }
    }
}
