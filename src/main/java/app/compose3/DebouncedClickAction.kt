/*
 * Runs a non-null action. Kind 0 throttles it against the app-wide
 * BackgroundModifier.lastClickTime, and every other kind runs it directly.
 */
package app.compose3

import app.modifier.BackgroundModifier

class DebouncedClickAction(
    @JvmField val kind: Int,
    @JvmField val action: () -> Unit
) : Function0<Unit> {

    override fun invoke() {
        when (kind) {
            0 -> {
                // Ignores a click that follows the previous one within 500 ms.
                if (System.currentTimeMillis() - BackgroundModifier.lastClickTime >= 500L) {
                    action()
                }
                // Updating the timestamp on ignored clicks means steady tapping every 400 ms never
                // passes the 500 ms check after the first tap.
                BackgroundModifier.lastClickTime = System.currentTimeMillis()
            }
            // Kind 1 and every unlisted kind run the action without any time check.
            1 -> {
                action()
            }
            else -> {
                action()
            }
        }
    }
}
