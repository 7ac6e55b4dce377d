/*
 * Compose screens for the card activation flow. CardStateContent picks what to draw from the
 * current CardState, and each shown branch wraps its content in AppTheme(false). Loading and None
 * draw nothing. Initial shows the activation surface with the activate and cancel callbacks, and
 * Success shows a confirmation. Failure shows an error banner whose button reuses the confirm
 * callback.
 */
@file:JvmName("CardStateScreens")

package app.cards3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.button.InfoBanner
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import compose.theme.AppTheme
import app.cards4.CardViewModel.CardState
import app.ui.padding2.screenModifier
import faq.model.common.uitoolkit.R

@Composable
fun CardStateContent(
    modifier: Modifier = Modifier,
    cardState: CardState,
    onActivateClick: () -> Unit,
    onCancelClick: () -> Unit,
    onConfirmClick: () -> Unit
) {
    // Switching state replaces the whole content, so no earlier screen stays visible under a later
    // one. The modifier parameter is not passed to any branch.
    when (cardState) {
        is CardState.Initial -> ActivateCardContent(onActivateClick, onCancelClick, cardState)
        is CardState.Loading -> Unit
        is CardState.None -> Unit
        is CardState.Failure -> ActivationErrorDialog(onConfirmClick)
        is CardState.Success -> ConfirmCardContent(onConfirmClick)
    }
}

@Composable
fun ActivateCardContent(
    onActivateClick: () -> Unit,
    onCancelClick: () -> Unit,
    cardState: CardState.Initial,
) {
    AppTheme(false) {
        // CardFlowSurface builds a composable lambda, which is invoked here directly with the
        // current composer rather than called as an ordinary composable.
        CardFlowSurface(cardState, onActivateClick, onCancelClick).invoke(currentComposer, 0)
    }
}

@Composable
fun ConfirmCardContent(onConfirmClick: () -> Unit) {
    AppTheme(false) {
        CardActivationConfirmation(onConfirmClick)
    }
}

@Composable
fun ActivationErrorDialog(onConfirmClick: () -> Unit) {
    AppTheme(false) {
        // The column fills the width and scrolls vertically, so a long error message can still be
        // read. rememberScrollState keeps the scroll offset across recompositions.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .screenModifier()
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
        ) {
            // Pressing the banner button calls onConfirmClick, the same callback the Success
            // branch uses.
            InfoBanner(
                body = stringResource(R.string.Cards_Household_Activation_Error),
                primaryButtonText = stringResource(R.string.G_Got_It),
                onButtonClick = onConfirmClick
            )
        }
    }
}
