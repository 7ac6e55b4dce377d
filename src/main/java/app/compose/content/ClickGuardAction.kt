/*
 * Runs the wrapped action, throttled by the 500 ms window in ClickThrottle when group is 0 and
 * called directly otherwise.
 */
package app.compose.content

import app.compose.click.ClickThrottle

class ClickGuardAction(
    val group: Int,
    val action: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        when (group) {
            0 -> {
                val action = this.action
                // Ignores clicks that follow the previous one within 500 ms.
                if (System.currentTimeMillis() - ClickThrottle.lastClickTime >= 500L) {
                    action.invoke()
                }
                // This timestamp is a single shared field, so a throttled click in any action
                // using ClickThrottle also blocks this one for 500 ms.
                ClickThrottle.lastClickTime = System.currentTimeMillis()
            }

            else -> {
                action.invoke()
            }
        }
    }
}
