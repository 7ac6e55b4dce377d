/*
 * Wraps a click callback: modes 0 and 1 run it directly, and other modes debounce it against the
 * lastClickTime shared on BackgroundModifier.
 */
package app.ui.button

import app.modifier.BackgroundModifier

class ClickAction(
    val mode: Int,
    val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> action()
            1 -> action()
            else -> ifEnabled()
        }
    }

    // Ignores a click that follows the previous one within 500 ms
    private fun ifEnabled() = with(BackgroundModifier) {
        if (System.currentTimeMillis() - lastClickTime >= 500L) {
            action()
        }

        // Stamped even when a click is ignored.
        lastClickTime = System.currentTimeMillis()
    }
}
