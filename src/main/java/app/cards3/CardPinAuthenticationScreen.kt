/*
 * Builds the PIN authentication screen in Compose. authenticationContent lays out a full-size
 * column on the home background. That column holds a surface-colored block with an illustration, a
 * centered title and a description, followed by a centered primary button that calls the supplied
 * onAuthenticate callback. viewModelContent collects the CardPinViewModel UI state with lifecycle
 * awareness and renders CardScreenContent inside AppTheme.
 */
package app.cards3

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import faq.model.common.uitoolkit.R
import nb.features.cards.R as CardsR
import app.cards4.CardPinViewModel
import compose.components.PrimaryButton
import compose.theme.AppColors
import compose.theme.AppTheme
import compose.theme.Dimens
import compose.theme.ThemeLocals

object CardPinAuthenticationScreen {

    /**
     * Stateless: it reads no view model and only reports the button press through onAuthenticate,
     * so the caller decides what authentication does.
     */
    @Composable
    fun authenticationContent(
        modifier: Modifier,
        onAuthenticate: () -> Unit
    ) {
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(AppColors.home())
        ) {
            // The bottom padding is applied before the background. The gap below this block
            // therefore shows the outer home color rather than the surface color.
            Column(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(bottom = Dimens.spacingMedium)
                    .background(AppColors.surface()),
            ) {
                // contentDescription is null, so accessibility services treat the image as
                // decorative.
                Image(
                    painter = painterResource(CardsR.drawable.authentification),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .padding(top = Dimens.spacingLarge),
                )

                Text(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .padding(Dimens.spacingMedium),
                    text = stringResource(R.string.Card_PIN_Authenticate_Title),
                    color = AppColors.track(),
                    textAlign = TextAlign.Center,
                    style = ThemeLocals.typography().lightRegularHeadline2Big,
                )

                // The two padding modifiers stack. This text gets medium spacing on all sides,
                // plus small extra spacing at the bottom.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(Dimens.spacingMedium)
                        .padding(bottom = Dimens.spacingSmall),
                    text = stringResource(R.string.Card_PIN_Authenticate_Description),
                    color = AppColors.track(),
                    textAlign = TextAlign.Center,
                    style = ThemeLocals.typography().lightRegularBody,
                )
            }

            PrimaryButton(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally),
                text = stringResource(R.string.G_Authenticate_Button),
                onClick = { onAuthenticate() },
            )
        }
    }

    @Composable
    fun viewModelContent(
        modifier: Modifier = Modifier,
        viewModel: CardPinViewModel,
    ) {
        // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. The
        // resulting State object is handed on as is, so CardScreenContent decides when to read it.
        val uiState = viewModel.uiState.collectAsStateWithLifecycle()
        AppTheme(false) {
            CardScreenContent(viewModel, uiState).invoke(currentComposer, 0)
        }
    }
}
