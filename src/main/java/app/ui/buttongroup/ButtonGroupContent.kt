/*
 * Adapts two optional button labels and their click handlers into a function over ButtonGroupScope
 * that calls show once per non-empty label, primary first with its level, then secondary with
 * level 0.
 */
package app.ui.buttongroup

import app.ui.button.ButtonGroupScope
import app.ui.button.ButtonStyle

class ButtonGroupContent(
    val primaryText: String?,
    val primaryLevel: Int,
    val secondaryText: String?,
    val primaryAction: () -> Unit,
    val secondaryAction: () -> Unit
) : (ButtonGroupScope) -> Unit {

    /**
     * A null or empty label skips its button, so zero, one or two buttons appear.
     */
    override fun invoke(p1: ButtonGroupScope) {
        if (!primaryText.isNullOrEmpty()) {
            p1.show(
                text = primaryText,
                buttonStyle = ButtonStyle.Primary,
                levelNumber = primaryLevel,
                onClick = { primaryAction() }
            )
        }
        if (!secondaryText.isNullOrEmpty()) {
            p1.show(
                text = secondaryText,
                buttonStyle = ButtonStyle.Secondary,
                levelNumber = 0,
                onClick = { secondaryAction() }
            )
        }
    }
}
