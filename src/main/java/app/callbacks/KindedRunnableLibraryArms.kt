// Arms of app.callbacks.KindedRunnable merged in by R8 from library internals, moved out verbatim because they compile
// only inside their libraries: CameraX's CameraController completer (kind 0), androidx.core's ContentLoadingProgressBar
// delayed hide (kind 1), Firebase Messaging (kind 4), androidx.activity's ComponentActivity back-press fallback
// (kind 5), Material's CarouselLayoutManager (kind 6) and WebRTC's SurfaceTextureHelper (kind 7). Only kind 2
// (SessionManager) is built by app code.
package app.callbacks

import android.view.View
import androidx.activity.ComponentActivity
import androidx.core.widget.ContentLoadingProgressBar
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.firebase.messaging.FirebaseMessaging
import org.webrtc.SurfaceTextureHelper

/** KindedRunnable kind 0; [target] is the runnable's target. */
fun kindedRunnableArm0(target: Any) {
				val g = target as CameraController
				// The completer is cleared after completing, so a second run does nothing.
				g.completer?.let {
					it.b(null)
					g.completer = null
				}
}

/** KindedRunnable kind 1; [target] is the runnable's target. */
fun kindedRunnableArm1(target: Any) {
				val c = ContentLoadingProgressBar.c
				(target as ContentLoadingProgressBar).visibility = View.GONE
}

/** KindedRunnable kind 4; [target] is the runnable's target. */
fun kindedRunnableArm4(target: Any) {
				FirebaseMessaging.i(target as FirebaseMessaging)
}

/** KindedRunnable kind 5; [target] is the runnable's target. */
fun kindedRunnableArm5(target: Any) {
				val activity = target as ComponentActivity
				try {
					ComponentActivity.qn(activity)
				} catch (e: IllegalStateException) {
					// Only this exact message is swallowed. Any other IllegalStateException is
					// rethrown, and the NullPointerException below follows the same rule.
					if ("Can not perform this action after onSaveInstanceState" != e.message) {
						throw e
					}
				} catch (e: NullPointerException) {
					if ("Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference" != e.message) {
						throw e
					}
				}
}

/** KindedRunnable kind 6; [target] is the runnable's target. */
fun kindedRunnableArm6(target: Any) {
				val c = target as CarouselLayoutManager
				c.f1()
}

/** KindedRunnable kind 7; [target] is the runnable's target. */
fun kindedRunnableArm7(target: Any) {
				SurfaceTextureHelper.d(target as SurfaceTextureHelper)
}
