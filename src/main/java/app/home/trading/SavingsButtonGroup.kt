/*
 * Serves as the content lambda for a ButtonGroupScope and adds two buttons in order: a primary
 * savings button and a flat button with an outer-link icon. Both buttons share the figure state.
 * The first wraps it with proceedButtonListenerResponse in a SavingsGuidanceAction, and the second
 * passes it with noiButtonListener to DispatchedAction.
 */
package app.home.trading

import app.account.DispatchedAction
import compose.theme.Dimens
import app.ui.button.ButtonStyle
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.ui.button.ButtonGroupScope
import app.ui.button.SavingsGuidanceAction
import nb.features.home.R
import com.cydalia.ncc.R as NccR
import androidx.compose.runtime.MutableState

class SavingsButtonGroup(
    private val savingsButtonLabel: String,
    private val ncnButtonLabel: String,
    private val figure: MutableState<*>,
    private val proceedButtonListenerResponse: Function1<*, *>,
    private val noiButtonListener: Function1<*, *>
): (ButtonGroupScope) -> Unit
{
    override fun invoke(card: ButtonGroupScope) {
        card.show(
            Modifier.testTag(
                R.id.compose_advanced_trading_middle_page_go_to_savings_button.toString()
            ),
            savingsButtonLabel,
            ButtonStyle.Primary,
            onClick = { SavingsGuidanceAction(figure, proceedButtonListenerResponse).invoke() }
        )
        //NCC
        card.show(
            Modifier.testTag(
                R.id.compose_advanced_trading_middle_page_go_to_noi_button.toString()
            ),
            ncnButtonLabel,
            ButtonStyle.Flat,
            levelNumber = NccR.drawable.ncc_outer_link,
            onClick = DispatchedAction(3, figure, noiButtonListener)
        )
    }
}
