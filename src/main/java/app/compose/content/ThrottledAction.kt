/*
 * Runs the wrapped action, throttled by the 500 ms window in ClickThrottle when index is 0 and
 * called directly for any other index.
 */
package app.compose.content

import app.compose.click.ClickThrottle

class ThrottledAction(
    val index: Int,
    val action: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        when (index) {
            0 -> {
                val action = this.action
                // Ignores clicks that follow the previous one within 500 ms.
                if (System.currentTimeMillis() - ClickThrottle.lastClickTime >= 500L) {
                    action.invoke()
                }
                // Because this timestamp is shared, a throttled click anywhere that uses
                // ClickThrottle also suppresses this action for 500 ms.
                ClickThrottle.lastClickTime = System.currentTimeMillis()
            }

            else -> {
                action.invoke()
            }
        }
    }
}
