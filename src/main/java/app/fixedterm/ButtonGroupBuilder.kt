/*
 * Fills a button group with a primary and a secondary button, in that order. Their click handlers
 * are ThunkAction and AccountSelector, each built with 5 and the view model.
 */
package app.fixedterm

import app.actions.ThunkAction
import app.ftd.FtdViewModel
import app.ui.button.ButtonGroupScope
import app.ui.button.ButtonStyle
import app.ui.callbacks.AccountSelector

internal class ButtonGroupBuilder(
    private val primaryLabel: String,
    private val secondaryLabel: String,
    private val viewModel: FtdViewModel,) : (ButtonGroupScope)->Unit {
    
    /**
     * Two new handler objects are created on each invocation. Each click is sent through the
     * handler's invoke.
     */
    override fun invoke(value: ButtonGroupScope) {
        value.show(
            text = primaryLabel,
            style = ButtonStyle.Primary,
            onClick = ThunkAction(5, viewModel)::invoke)
        value.show(
            text = secondaryLabel,
            style = ButtonStyle.Secondary,
            onClick = AccountSelector(5, viewModel)::invoke)
    }
}
