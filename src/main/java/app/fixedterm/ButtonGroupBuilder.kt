package app.fixedterm

import app.actions.ThunkAction
import app.ftd.FtdViewModel
import app.ui.button.AppRoute
import app.ui.button.ButtonStyle
import app.ui.callbacks.DeferredAction

internal class ButtonGroupBuilder(
    private val primaryLabel: String,
    private val secondaryLabel: String,
    private val viewModel: FtdViewModel,) : (AppRoute)->Unit {
    
    /**
     * The primary button is added before the secondary, so it comes first in the group.
     */
    override fun invoke(value: AppRoute) {
        value.button(
            label = primaryLabel,
            style = ButtonStyle.Primary,
            onClick = ThunkAction(5, viewModel))
        value.button(
            label = secondaryLabel,
            style = ButtonStyle.Secondary,
            onClick = DeferredAction(5, viewModel))
    }
}
