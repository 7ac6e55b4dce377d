/*
 * The JvmName annotation gives this file's top-level functions the class name
 * CardActivationScreenComposables when they are called from Java. The screen has a short info
 * header, the card preview, and a bottom block with activate and cancel buttons. Both actions only
 * call back to the caller, which changes the state. The layout reads only the card from the
 * Initial state.
 */
@file:JvmName("CardActivationScreenComposables")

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
import androidx.compose.ui.res.stringResource
import app.card.display.CardProducts
import app.productcard2.renderProductCard
import components.Button
import app.ui.button.ButtonStyle
import components.Text
import app.ui.padding2.edgeToEdgePadding as screenInsetsPadding
import faq.model.common.uitoolkit.R
import theme.AppDimens
import compose.theme.AppTypography
import theme.surfaceColor
import app.cards4.CardViewModel

/**
 * Shows the card to activate with activate and cancel buttons. Only the Initial state is accepted,
 * so any other state has to be rendered by the caller.
 */
@Composable
fun CardActivationScreen(
    state: CardViewModel.CardState.Initial,
    onActivate: () -> Unit,
    onCancel: () -> Unit
) {
    // fillMaxSize comes before verticalScroll, so the weighted spacer below can push the button
    // block to the bottom when the content is short.
    Column(
        modifier = Modifier
            .screenInsetsPadding(x0.G0_2.e)
            .then(Modifier)
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The outer column sets no background, so only these inner sections get the surface
        // colour; the gaps between them show whatever lies behind.
        Column(modifier = Modifier.background(surfaceColor())) {
            // Uses the Text from the app's components, not the material3 one, with the small
            // typography style.
            Text(
                modifier = Modifier.padding(horizontal = AppDimens.Horizontal),
                text = stringResource(R.string.Card_Household_CardActivation_Info),
                style = AppTypography.small
            )
        }
        // Large gap between the info header and the card preview.
        Spacer(modifier = Modifier.height(AppDimens.Large))
        // The full-width surface block with vertical padding frames the card preview.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(surfaceColor())
                .padding(vertical = AppDimens.Vertical)
        ) {
            val card = state.card
            // The preview image is chosen from the product code and sub code together, not from
            // the card id.
            val cardInfo = CardProducts.resolveCardType(card.productCode, card.productSubCode)
            // A null cardholder name becomes an empty string, and it is passed as productName, so
            // no product name is derived here; the image comes from the resolved card type.
            renderProductCard(
                productName = card.cardholderName.orEmpty(),
                cardNumber = card.maskedCardNumber,
                imageResId = cardInfo.graphicRes
            )
        }
        // When the content is short, this spacer takes the spare height so the button block sits
        // at the bottom of the screen.
        Spacer(modifier = Modifier.weight(1f))

        // The button block has its own background and padding, separate from the card block above.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(surfaceColor())
                .padding(vertical = AppDimens.Vertical),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Always enabled, so the caller has to ignore repeated taps while an activation is
            // already running.
            Button(
                fillWidth = true,
                style = ButtonStyle.Primary,
                text = stringResource(id = R.string.Card_Household_CardActivation_Header),
                enabled = true,
                onClick = { onActivate() }
            )
            // Medium gap keeps the primary and secondary buttons apart.
            Spacer(modifier = Modifier.height(AppDimens.Medium))
            // Cancel uses the secondary style and, like activate, only reports the tap.
            Button(
                fillWidth = true,
                style = ButtonStyle.Secondary,
                text = stringResource(id = R.string.G_Cancel),
                enabled = true,
                onClick = { onCancel() }
            )
            // Adds padding equal to the navigation bar inset inside the surface block, so the
            // cancel button stays above the system bar.
            Spacer(modifier = Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
        }
    }
}
