// Members of app.meeting.booking2.MultiCallback merged in by R8 from library internals, moved out verbatim because
// they compile only inside those libraries: Firebase Crashlytics' worker continuation (c6.b_2, b) and CameraX's
// released-surface future resolver (CallbackToFutureAdapter.Resolver, attachCompleter, "mReleasedFuture"). No app
// code hands a MultiCallback to either (app.camera.CloseableSurface uses app.callbacks2.MultiCallback).
package app.meeting.booking2

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import java.util.concurrent.atomic.AtomicReference

class MultiCallbackLibraryArms(
    val kind: Int, val target: Any,
) : CallbackToFutureAdapter.Resolver<Any?>, c6.b_2<Any?, Any?> {

  /**
   * Kind is ignored here; target must be a Runnable.
   */
  override fun b(j_: c6.j_2<Any?>): Any? {
    return CrashlyticsWorker.d(target as Runnable, j_)
  }

  /**
   * The completer is stored in the AtomicReference so the future can be completed later; the
   * returned string serves only as a debug label for the future.
   */
  override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
    (target as AtomicReference<CallbackToFutureAdapter.Completer<Any?>>).set(completer)
    return "mReleasedFuture"
  }
}
