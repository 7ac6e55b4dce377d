// Members of app.navigation.ResultCallback merged in by R8 from library internals, moved out verbatim because they
// compile only inside those libraries: CameraX camera-view's PreviewView pinch-to-zoom listener (g0/J/D3, a) and
// Firebase Crashlytics' worker continuation (c6.b_2, b). No app code hands a ResultCallback to either.
package app.navigation

import androidx.camera.view.PreviewView
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import java.util.concurrent.Callable

class ResultCallbackLibraryArms(
    val id: Int,
    val target: Any
) : c6.b_2<Any?, Any?> {
  // Pinch-to-zoom on the camera preview.
  fun a(event: g0.a_2.a_3) {
    val previewView = target as PreviewView
    if (event is g0.a_2.a_3.c_2) {
      val controller = previewView.h
      if (controller != null) {
        if (controller.i() && controller.s) {
          J.p_2.a()
          val zoomState = controller.u.d()
          if (zoomState != null) {
            val zoomRatio = zoomState.d()
            val scale = event.a
            // The zoom ratio is multiplied by a pinch factor and clamped to at least c() and at
            // most a(). For a pinch below 1 the factor is 1 - (1 - scale) * 2, so scale 0.9 on
            // ratio 2.0 gives 0.8 and 1.6. At scale 0.5 or less the factor is 0 or negative, so
            // the lower bound applies.
            controller.j(Math.min(Math.max(zoomRatio
                * (if (scale > 1.0f) D3.a_2.a(scale, 1.0f, 2.0f, 1.0f) else 1.0f - (1.0f - scale) * 2.0f),
                zoomState.c()), zoomState.a()))
          }
        }
      }
    }
  }

  override fun b(task: c6.j_2<Any?>): Any? {
    return CrashlyticsWorker.a(target as Callable<*>, task)
  }
}
