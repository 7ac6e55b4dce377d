// Members of app.dispatch.ActionHandler merged in by R8 from CameraX internals (camera2's capture pipeline future, app.camera3.D_2 / S6 / L, and a request-complete listener's CallbackToFutureAdapter resolver), moved out because they compile only inside that library; ActionHandler implemented androidx.concurrent.futures.b_2.c_2 and L.a_2 for them.
package app.dispatch

import app.camera.DispatchRunnableLibraryArms
import app.chat2.ThreadServices
import java.util.concurrent.TimeUnit

/** The CameraX part of ActionHandler, moved verbatim; target as in ActionHandler. */
class ActionHandlerLibraryArms(@JvmField val target: Any?) : androidx.concurrent.futures.b_2.c_2<Any?>, L.a_2<Any?, Any?> {

   override fun apply(input: Any?): S6.b_2<Any?> {
      val enabled = input as Boolean?
      val request = this.target as app.camera3.D_2.d_2
      if (true == enabled) {
         val timeoutNanos: Long = request.g
         val services = ThreadServices()
         val timeoutMillis: Long = TimeUnit.NANOSECONDS.toMillis(timeoutNanos)
         val callback = app.camera3.D_2.f_2(services)
         val control = request.d
         control.p(callback)
         val runnable = DispatchRunnableLibraryArms(2, control, callback)
         val executor = control.c
         val future = callback.b
         future.addListener(runnable, executor)
         return androidx.concurrent.futures.b_2.a(L.g_2(future, request.c, timeoutMillis))
      }
      return L.l_2.c_2.b
   }

   override fun e(completer: androidx.concurrent.futures.b_2.a_2<Any?>?): Any? {
      val listener = this.target as CardTypeOptionUpdateScope.Listener
      listener.completer = completer
      return "RequestCompleteListener[" + listener + "]"
   }
}
