/*
 * Builds the scrollable confirmation screen shown after a card is activated. It stacks a
 * decorative card image, a centred confirmation message and three info rows, then a single primary
 * button at the bottom. The screen holds no state of its own; the only way out is the onGotIt
 * callback that the caller passes in.
 */
package app.cards3

import activation.ActivationDimens
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import components.Button
import app.ui.button.ButtonStyle
import components.Info
import app.ui.padding2.edgeToEdgePadding as screenInsetsPadding
import faq.model.common.uitoolkit.R
import nb.features.cards.R as CardsR
import theme.AppDimens
import compose.theme.AppTypography
import theme.accentColor
import theme.primaryTextColor
import theme.surfaceColor

/**
 * Has no return value or state, so each recomposition rebuilds the same layout from resources; the
 * caller decides what happens after the button is tapped.
 */
@Composable
fun CardActivationConfirmation(onGotIt: () -> Unit) {
    // fillMaxSize is applied before verticalScroll, so the scrolling column is at least one screen
    // tall; this is what lets the weighted spacer further down take up spare height.
    Column(
        modifier = Modifier
            .screenInsetsPadding(x0.G0_2.e)
            .then(Modifier)
            .fillMaxSize()
            .background(surfaceColor())
            .padding(horizontal = AppDimens.Horizontal)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The same vertical gap from AppDimens separates the image, the text, the info rows and
        // the button.
        Spacer(modifier = Modifier.height(AppDimens.Vertical))
        // The null contentDescription marks the image as decorative, so accessibility services
        // skip it and read the confirmation text that follows.
        Image(
            painter = painterResource(id = CardsR.drawable.card_activation),
            contentDescription = null,
            modifier = Modifier
                .padding(top = AppDimens.Top)
                .size(ActivationDimens.ImageSize)
                .align(Alignment.CenterHorizontally)
        )
        // Keeps the message apart from the image's top padding, so both gaps add up above the
        // text.
        Spacer(modifier = Modifier.height(AppDimens.Vertical))
        // Extra horizontal padding on top of the column's padding keeps the centred message
        // narrower than the info rows below.
        Text(
            text = stringResource(R.string.Card_Household_CardActivation_Confirmation),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(horizontal = AppDimens.TextHorizontal),
            color = primaryTextColor(),
            fontSize = AppDimens.FontSize,
            textAlign = TextAlign.Center,
            style = AppTypography.body
        )
        // The three info rows that follow have no spacers between them, so any gaps come from Info
        // itself.
        Spacer(modifier = Modifier.height(AppDimens.Vertical))
        // All three rows share the icon size and accent colour, so changing the look of one means
        // changing all three to keep them matching.
        Info(
            icon = R.drawable.pay,
            iconSize = ActivationDimens.IconSize,
            iconColor = accentColor(),
            title = stringResource(id = R.string.Card_Household_CardActivation_Confirmation_Usage_Info),
            description = stringResource(
                id = R.string.Card_Household_CardActivation_Confirmation_Usage_Info_Description
            )
        )
        // This row's icon comes from the toolkit R class, like the row above.
        Info(
            icon = R.drawable.security,
            iconSize = ActivationDimens.IconSize,
            iconColor = accentColor(),
            title = stringResource(id = R.string.Card_Household_CardActivation_Confirmation_Security_Info),
            description = stringResource(
                id = R.string.Card_Household_CardActivation_Confirmation_Security_Info_Description
            )
        )
        // Unlike the other two rows, this icon comes from the cards module's resources (CardsR).
        Info(
            icon = CardsR.drawable.settings_icon,
            iconSize = ActivationDimens.IconSize,
            iconColor = accentColor(),
            title = stringResource(id = R.string.Card_Household_CardActivation_Confirmation_Settings_Info),
            description = stringResource(
                id = R.string.Card_Household_CardActivation_Confirmation_Settings_Info_Description
            )
        )
        // When the content is shorter than the screen, this spacer takes the leftover height and
        // pushes the button down; when the content is taller, the column scrolls instead.
        Spacer(modifier = Modifier.weight(1f))

        // The button is always enabled and calls onGotIt on every tap, so the caller must handle
        // repeated taps.
        Button(
            fillWidth = true,
            style = ButtonStyle.Primary,
            text = stringResource(id = R.string.G_Got_It),
            enabled = true,
            onClick = { onGotIt() }
        )
        // Bottom gap above the navigation bar space.
        Spacer(modifier = Modifier.height(AppDimens.Vertical))
        // Grows to the height of the navigation bar inset, so the button is not drawn under the
        // system bar when the screen draws edge to edge.
        Spacer(modifier = Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
    }
}
