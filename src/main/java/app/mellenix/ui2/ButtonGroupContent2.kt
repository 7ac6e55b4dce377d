package app.mellenix.ui2

import app.ui.button.GuidanceCardRenderer
import app.ui.button.ButtonStyle

/**
 * The secondary click handler comes before the primary one in the constructor, so positional
 * arguments must follow that order.
 */
class ButtonGroupContent2(
    private val primaryLabel: String,

    private val secondaryLabel: String,
    private val onSecondaryClick: () -> Unit,
    private val onPrimaryClick: () -> Unit
) : (GuidanceCardRenderer) -> Unit {
    override fun invoke(block: GuidanceCardRenderer) {
        block.show(
            label = primaryLabel,
            style = ButtonStyle.Primary,
            onClick = { onPrimaryClick() }
        )
        block.show(
            label = secondaryLabel,
            style = ButtonStyle.Secondary,
            onClick = onSecondaryClick
        )
    }
}
