/*
 * Builds a two-button group: invoking it with a ButtonGroupScope first shows a primary button,
 * whose click handler is a PrimaryButtonClick built from primaryContent, details and
 * stringProvider, then a secondary button that runs onSecondaryClick unchanged.
 */
package app.compose2

import app.billing.TransactionLimit
import app.ui.button.ButtonStyle
import app.ui.button.ButtonGroupScope
import androidx.compose.foundation.text.input.TextFieldState

class ButtonGroupBuilder(
    val primaryLabel: String,
    val secondaryLabel: String,
    val onSecondaryClick: () -> Unit,
    val primaryContent: Function2<Any?, Any?, Unit>,
    val details: TransactionLimit,
    val stringProvider: TextFieldState
) : (ButtonGroupScope) -> Unit {

    override fun invoke(nccButtonGroup: ButtonGroupScope) {
        // A new click handler is built on every invoke, so each call gets one.
        val onPrimaryClick = PrimaryButtonClick(primaryContent, details, stringProvider)
        nccButtonGroup.show(
            text = primaryLabel,
            style = ButtonStyle.Primary,
            onClick = onPrimaryClick
        )
        nccButtonGroup.show(
            text = secondaryLabel,
            style = ButtonStyle.Secondary,
            onClick = onSecondaryClick
        )
    }
}
