/*
 * Runs a stored action in a way chosen by kind. Kinds 0 and 2 require a non-null action, and kind
 * 1 skips a null one. Any other kind wraps the action in ThunkAction2 and throttles it against the
 * app-wide last click time.
 */
package app.compose3

import app.actions.ThunkAction2
import app.modifier.BackgroundModifier

class ClickAction(
    @JvmField val kind: Int,
    @JvmField val action: (() -> Unit)?
) : Function0<Unit> {

    override fun invoke() {
        when (kind) {
            0 -> {
                // The !! operator throws a NullPointerException when the action is null.
                action!!.invoke()
            }
            1 -> {
                val callback = action
                if (callback != null) callback.invoke()
            }
            2 -> {
                action!!.invoke()
            }
            else -> {
                val event = ThunkAction2(7, action)
                // Ignores a click that follows the previous one within 500 ms.
                if (System.currentTimeMillis() - BackgroundModifier.lastClickTime >= 500L) {
                    event.invoke()
                }
                // The timestamp is updated even when a click is ignored. For example, with taps at
                // 0, 300 and 700 ms, only the first runs, because 300 − 0 and 700 − 300 are both
                // under 500.
                BackgroundModifier.lastClickTime = System.currentTimeMillis()
            }
        }
    }
}
