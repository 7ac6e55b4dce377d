/*
 * A Runnable whose work depends on kind: kind 2 runs a session inactivity check, kind 3 shows an
 * empty-field error and a confirmation on the message list, and any other kind runs target as a
 * plain function. Each branch casts target to the type it needs.
 */
package app.callbacks

import app.events.LogoutWarningEvent
import app.filters.MessageListView
import app.session.SessionManager
import jalnevik.validation.AttachmentPresenter
import faq.model.common.uitoolkit.R

class KindedRunnable constructor(
	@JvmField val kind: Int, @JvmField val target: Any
) : Runnable {

	override fun run() {
		when (kind) {
			2 -> {
				val h = target as SessionManager
				// Without a token nothing is checked and the task is not rescheduled.
				if (h.hasToken()) {
					val l = h.getElapsedTime()
					h.variant
					// 240000 ms = 4 minutes
					if (l >= 240000L) {
						val listener = h.eventListener
						val remaining = h.getRemainingTime()
						val seconds = remaining / 1000
						listener.showingWarning = true
						listener.rxBus.post(LogoutWarningEvent(remaining, false))
					} else {
						val t = h.handler
						val w = h.timeoutTask
						t.removeCallbacks(w)
						// Reschedules for exactly the remaining time: with 100000 ms elapsed it
						// posts again in 140000 ms; removing first keeps a single pending copy.
						t.postDelayed(w, 240000L - l)
					}
				}
			}
			3 -> {
				val d = target as AttachmentPresenter
				(d.getView() as MessageListView).showTotalCount(R.string.MyMessages_EstateMatters_Field_Empty_Error_Text)
				(d.getView() as MessageListView).showConfirmation()
			}
			else -> {
				val g = target as () -> Unit
				g.invoke()
			}
		}
	}
}
