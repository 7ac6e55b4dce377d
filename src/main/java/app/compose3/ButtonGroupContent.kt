package app.compose3

import app.ui.button.ButtonStyle
import app.ui.button.GuidanceCardRenderer

// Adds the primary and secondary buttons of a button group.
class ButtonGroupContent(
    @JvmField val primaryLabel: String,
    @JvmField val secondaryLabel: String,
    @JvmField val onPrimary: () -> Unit,
    @JvmField val onSecondary: () -> Unit
) : Function1<GuidanceCardRenderer, Unit> {

    override fun invoke(renderer: GuidanceCardRenderer) {
        // Both buttons check and update the same BackgroundModifier.lastClickTime, so a tap on one
        // within 500 ms of the other is ignored.
        renderer.show(null, primaryLabel, ButtonStyle.Primary, false, 0, 0.0f, GuardedClickAction(0, onPrimary))
        renderer.show(null, secondaryLabel, ButtonStyle.Secondary, false, 0, 0.0f, DebouncedClickAction(0, onSecondary))
    }
}
