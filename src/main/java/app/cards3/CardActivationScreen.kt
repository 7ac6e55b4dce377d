package app.cards3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import cardinfo.cardInfoFor
import cardview.CardPreview
import components.Button
import app.ui.button.ButtonStyle
import components.Text
import insets.screenInsetsPadding
import faq.model.common.uitoolkit.R
import theme.AppDimens
import compose.theme.AppTypography
import theme.surfaceColor
import viewmodel.CardActivationViewModel

/**
 * Shows the card to activate with activate and cancel buttons. Only the Content state is accepted,
 * so any other state has to be rendered by the caller.
 */
@Composable
fun CardActivationScreen(
    state: CardActivationViewModel.State.Content,
    onActivate: () -> Unit,
    onCancel: () -> Unit
) {
    // The whole screen scrolls, so the info text, card preview and both buttons stay reachable on
    // small screens or with large fonts.
    Column(
        modifier = Modifier
            .screenInsetsPadding(x0.G0_2.e)
            .then(Modifier)
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(modifier = Modifier.background(surfaceColor())) {
            Text(
                modifier = Modifier.padding(horizontal = AppDimens.Horizontal),
                text = stringResource(R.string.Card_Household_CardActivation_Info),
                style = AppTypography.small
            )
        }
        Spacer(modifier = Modifier.height(AppDimens.Large))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(surfaceColor())
                .padding(vertical = AppDimens.Vertical)
        ) {
            val card = state.card
            // The display name is built with the composition's current context.
            val name = card.displayName(LocalContext.current)
            val number = card.number
            // The preview image is chosen from the product and design codes together, not from the
            // card id.
            val cardInfo = cardInfoFor(card.productCode, card.designCode)
            CardPreview(
                name = name,
                number = number,
                image = cardInfo.image,
                ownerName = card.owner.name
            )
        }
        Spacer(modifier = Modifier.weight(1f))

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(surfaceColor())
                .padding(vertical = AppDimens.Vertical),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Enabled is fixed to true, so every tap reaches onActivate; repeated taps are not
            // filtered here.
            Button(
                fillWidth = true,
                style = ButtonStyle.Primary,
                text = stringResource(id = R.string.Card_Household_CardActivation_Header),
                enabled = true,
                onClick = { onActivate() }
            )
            Spacer(modifier = Modifier.height(AppDimens.Medium))
            Button(
                fillWidth = true,
                style = ButtonStyle.Secondary,
                text = stringResource(id = R.string.G_Cancel),
                enabled = true,
                onClick = { onCancel() }
            )
            // Reserves the navigation bar height so the cancel button is not drawn under it.
            Spacer(modifier = Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
        }
    }
}
