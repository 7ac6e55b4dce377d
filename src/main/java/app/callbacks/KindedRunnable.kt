package app.callbacks

import android.view.View
import androidx.activity.ComponentActivity
import androidx.core.widget.ContentLoadingProgressBar
import app.events.LogoutWarningEvent
import app.filters.MessageListView
import app.session.SessionManager
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.firebase.messaging.FirebaseMessaging
import jalnevik.validation.AttachmentPresenter
import faq.model.common.uitoolkit.R
import org.webrtc.SurfaceTextureHelper

class KindedRunnable constructor(
	@JvmField val kind: Int, @JvmField val target: Any
) : Runnable {

	/**
	 * kind picks the cast applied to target, so a target of the wrong type throws
	 * ClassCastException. Unmatched kinds treat target as a no-argument function.
	 */
	override fun run() {
		when (kind) {
			0 -> {
				val g = target as CameraController
				// The completer is cleared after completing, so a second run does nothing.
				g.completer?.let {
					it.b(null)
					g.completer = null
				}
			}
			1 -> {
				val c = ContentLoadingProgressBar.c
				(target as ContentLoadingProgressBar).visibility = View.GONE
			}
			2 -> {
				val h = target as SessionManager
				if (h.hasToken()) {
					val l = h.getElapsedTime()
					h.variant
					// 240000 ms = 4 minutes
					if (l > 240000L) {
						val listener = h.eventListener
						val remaining = h.getRemainingTime()
						val seconds = remaining / 1000
						listener.showingWarning = true
						listener.rxBus.post(LogoutWarningEvent(remaining, false))
					} else {
						val t = h.handler
						val w = h.timeoutTask
						// Removing first keeps only one pending timeout task. For example, 90000
						// ms elapsed reschedules it 150000 ms later.
						t.removeCallbacks(w)
						t.postDelayed(w, 240000L - l)
					}
				}
			}
			3 -> {
				val d = target as AttachmentPresenter
				(d.getView() as MessageListView).showTotalCount(R.string.MyMessages_EstateMatters_Field_Empty_Error_Text)
				(d.getView() as MessageListView).showConfirmation()
			}
			4 -> {
				FirebaseMessaging.i(target as FirebaseMessaging)
			}
			5 -> {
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
			6 -> {
				val c = target as CarouselLayoutManager
				c.f1()
			}
			7 -> {
				SurfaceTextureHelper.d(target as SurfaceTextureHelper)
			}
			else -> {
				val g = target as () -> Unit
				g.invoke()
			}
		}
	}
}
