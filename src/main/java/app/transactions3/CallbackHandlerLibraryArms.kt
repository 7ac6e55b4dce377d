// Members of app.transactions3.CallbackHandler merged in by R8 from CameraX internals, moved out verbatim because they
// compile only inside that library: its AsyncFunction role (apply: waits on the camera state machine) and its
// CallbackToFutureAdapter.Resolver role (attachCompleter: a SettableFuture's completer), and from Lottie its
// listener role (onResult: a loaded composition handed to its view, as LottieAnimationView's own listener). No app code uses
// CallbackHandler in these roles; the hub's other roles (item clicks, fragment results, consumers) stay in it.
package app.transactions3

import androidx.concurrent.futures.CallbackToFutureAdapter
import app.camera.CameraSession
import app.camera.CameraStates
import app.camera.processing.FutureQueue
import app.futures.AsyncFunction
import app.futures.ImmediateFuture
import app.futures.callbacks.FutureResolver
import util.concurrent.ListenableFuture
import app.entry.ResultConsumer
import app.result.ResultData
import callbacks.ResultListener

/** CallbackHandler's library roles, under the hub's own field names. */
class CallbackHandlerLibraryArms(
  @JvmField val id: Int,
  @JvmField val callback: Any
) : CallbackToFutureAdapter.Resolver<Any?>, AsyncFunction, ResultListener {

  override fun apply(input: Any?): ListenableFuture<*> {
    val stateMachine = (callback as CameraSession.Holder).session.stateMachine
    // Unless the resolved state is 5, an already completed future holding null is returned and the
    // state machine is not touched.
    if (CameraStates.resolve(stateMachine.config.state, 5) != 5) {
      return ImmediateFuture.ImmediateSuccessfulFuture.NULL_FUTURE
    }
    return CallbackToFutureAdapter.getFuture(FutureResolver(stateMachine, true))
  }

  override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
    val holder = callback as FutureQueue.FutureHolder
    // The holder keeps the completer so the future can be completed later from outside.
    holder.completer = completer
    // CallbackToFutureAdapter uses this return value only as a label for the future.
    return "SettableFuture hashCode: " + holder.hashCode()
  }

  override fun onResult(result: Any?) {
    (callback as ResultConsumer).accept(result as ResultData)
  }
}
