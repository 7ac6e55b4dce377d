/*
 * Runs the action. Kind 1 throttles it through the shared ClickGuard.lastClick time.
 */
package app.compose

import app.events.ClickGuard

class ThrottledAction0(
    private val kind: Int,
    private val action: () -> Unit
) : () -> Unit {

    override fun invoke() {
        when(kind) { 
            0 -> action()
            1 -> {
                val event = { action() }
                // Taps within 500 ms of the previous one are dropped.
                if (System.currentTimeMillis() - ClickGuard.lastClick >= 500L) {
                    event()
                }
                // The time is stamped even for dropped taps, so after a first tap, tapping every
                // 300 ms keeps every later tap dropped.
                ClickGuard.lastClick = System.currentTimeMillis()
            }
            else -> action()
        }
    }
}
