/*
 * Runs a nullable action in a way chosen by kind. Kinds 0 and 2 throttle against the shared
 * BackgroundModifier.lastClickTime used by the other click wrappers. Kind 1 tolerates a null
 * action, while kind 0 and unlisted kinds throw on one.
 */
package app.compose3

import app.modifier.BackgroundModifier
import app.quickactions4.InvokeThenUnit

class GuardedClickAction(
    @JvmField val kind: Int,
    @JvmField val action: (() -> Unit)?
) : Function0<Unit> {

    override fun invoke() {
        when (kind) {
            0 -> {
                // The non-null assertion runs before the time check, so a null action throws even
                // for a click that would be ignored.
                val event = action!!
                // Ignores a click that follows the previous one within 500 ms.
                if (System.currentTimeMillis() - BackgroundModifier.lastClickTime >= 500L) {
                    event.invoke()
                }
                BackgroundModifier.lastClickTime = System.currentTimeMillis()
            }
            1 -> {
                val t = action
                if (t != null) t.invoke()
            }
            2 -> {
                // The action is passed to InvokeThenUnit as it is, null included.
                val thunk = InvokeThenUnit(0, action)
                if (System.currentTimeMillis() - BackgroundModifier.lastClickTime >= 500L) {
                    thunk.invoke()
                }
                // The timestamp is updated here as well, so kinds 0 and 2 suppress each other
                // within the same 500 ms window.
                BackgroundModifier.lastClickTime = System.currentTimeMillis()
            }
            else -> {
                // Any unlisted kind runs the action with no time check and throws if it is null.
                action!!.invoke()
            }
        }
    }
}
