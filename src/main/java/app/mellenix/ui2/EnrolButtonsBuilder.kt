package app.mellenix.ui2

import app.cardtype.CardType
import app.ui.button.ButtonStyle
import app.ui.button.NccButtonGroupScope

/**
 * Builds the primary and secondary enrolment buttons.
 *
 * The primary button is enabled only when a concrete card type is selected;
 * declining is always available.
 */
class EnrolButtonsBuilder(
    private val brand: CardType,
    private val primaryLabel: String,
    private val secondaryLabel: String,
    private val onPrimaryClick: () -> Unit,
    private val onSecondaryClick: () -> Unit,
) : (NccButtonGroupScope) -> Unit {
    /**
     * Implementing the function type lets an instance be passed directly as the button group's
     * content.
     */
    override fun invoke(receiver: NccButtonGroupScope) {
        // With brand UNKNOWN the primary button is shown but disabled. The secondary button has no
        // such check.
        receiver.show(
            text = primaryLabel,
            style = ButtonStyle.Primary,
            enabled = brand != CardType.UNKNOWN,
            onClick = onPrimaryClick,
        )
        receiver.show(
            text = secondaryLabel,
            style = ButtonStyle.Secondary,
            onClick = onSecondaryClick,
        )
    }
}
