/*
 * A function object that, when invoked with a button group scope, adds a primary button and then a
 * secondary button, each calling its own callback.
 */
package app.mellenix.ui2

import app.ui.button.ButtonGroupScope
import app.ui.button.ButtonStyle

/**
 * Constructor order is secondary label, secondary callback, then primary callback, so positional
 * callers must match it.
 */
class ButtonGroupContent2(
    private val primaryLabel: String,

    private val secondaryLabel: String,
    private val onSecondaryClick: () -> Unit,
    private val onPrimaryClick: () -> Unit
) : (ButtonGroupScope) -> Unit {
    override fun invoke(block: ButtonGroupScope) {
        block.show(
            text = primaryLabel,
            style = ButtonStyle.Primary,
            onClick = { onPrimaryClick() }
        )
        block.show(
            text = secondaryLabel,
            style = ButtonStyle.Secondary,
            onClick = onSecondaryClick
        )
    }
}
