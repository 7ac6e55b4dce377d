/*
 * Fills a button group with a primary and a secondary button. The primary button's clicks go
 * through GuardedClickAction with kind 0, and the secondary button's through DebouncedClickAction
 * with kind 0.
 */
package app.compose3

import app.ui.button.ButtonStyle
import app.ui.button.ButtonGroupScope

// Adds the primary and secondary buttons of a button group.
class ButtonGroupContent(
    @JvmField val primaryLabel: String,
    @JvmField val secondaryLabel: String,
    @JvmField val onPrimary: () -> Unit,
    @JvmField val onSecondary: () -> Unit
) : Function1<ButtonGroupScope, Unit> {

    override fun invoke(renderer: ButtonGroupScope) {
        // Both kind-0 wrappers share the same BackgroundModifier.lastClickTime, so a tap on one
        // button within 500 ms of a tap on the other is ignored.
        renderer.show(text = primaryLabel, buttonStyle = ButtonStyle.Primary, onClick = GuardedClickAction(0, onPrimary))
        renderer.show(text = secondaryLabel, buttonStyle = ButtonStyle.Secondary, onClick = DebouncedClickAction(0, onSecondary))
    }
}
