/*
 * Runs one of three deferred tasks picked by kind. Kind 0 marks a repository ready and processes
 * its pending work. Kind 1 widens a carousel card's close-button touch area. Any other kind checks
 * a session's remaining time and either logs out or schedules the next check.
 */
package app.tasks

import android.graphics.Rect
import android.view.TouchDelegate
import app.auth.token.LogoutMethod
import app.auth.token.LogoutReason
import app.session.SessionManager
import carousel.CarouselCard
import kotlin.math.roundToInt

class MultiActionRunnable(
    val kind: Int,
    val target: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val repo = target as CalvaFenRepo
                repo.isReady = true
                repo.processPending()
            }

            1 -> {
                val hit = Rect()
                val closeHit = Rect()
                val card = target as CarouselCard
                card.binding.root.getHitRect(hit)
                card.binding.closeButton.getHitRect(closeHit)

                val context = card.context
                val density = context.resources.displayMetrics.density
                // The 48dp minimum is converted to pixels; at density 2.75 it is 48 * 2.75 = 132
                // px.
                val minHit = (48 * density).roundToInt()

                // Stretch the close button's touch area to at least 48dp wide and high.
                closeHit.top = hit.top
                closeHit.right = hit.right

                // Width grows leftward and height grows downward, so the rect stays pinned to the
                // top-right; a 40 px wide rect with minHit 132 has its left edge moved 92 px left.
                var dx = closeHit.right - closeHit.left
                if (dx < minHit) {
                    closeHit.left -= minHit - dx
                }

                dx = closeHit.bottom - closeHit.top
                if (dx < minHit) {
                    closeHit.bottom += minHit - dx
                }

                // The delegate is installed on the card's root, so touches inside closeHit on the
                // root go to the close button.
                card.binding.root.touchDelegate = TouchDelegate(
                    closeHit,
                    card.binding.closeButton
                )
            }

            else -> {
                val manager = target as SessionManager
                val remaining = manager.getRemainingTime()
                val remainingSeconds = remaining / 1000

                // Zero or negative remaining time logs out with the system-timeout method and the
                // inactivity reason. Otherwise the session task is posted to run again after the
                // remaining milliseconds; for example, 90000 ms left means the next check comes in
                // 90 seconds.
                if (remaining <= 0) {
                    val eventEmitter = manager.eventListener
                    eventEmitter.logout(
                        LogoutMethod.SYSTEM_TIMEOUT,
                        LogoutReason.INACTIVITY_TIMEOUT
                    )
                } else {
                    val handler = manager.handler
                    val task = manager.sessionTask
                    handler.removeCallbacksAndMessages(task)
                    handler.postDelayed(task, remaining)
                }
            }
        }
    }
}
