package clicks

import android.os.SystemClock
import android.view.View

/** Clicks closer together than this, in milliseconds, count as one. */
private const val SAFE_CLICK_INTERVAL_MS = 1000L

/**
 * Runs [action] on a click on this view, but ignores further clicks within a second of the last
 * one handled, so a double tap does not run it twice.
 */
fun View.setSafeClickListener(action: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= SAFE_CLICK_INTERVAL_MS) {
            lastClick = now
            action(view)
        }
    }
}
