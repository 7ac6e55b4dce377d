/*
 * Lays out an enrolment result sheet. A scrollable upper column holds the icon, the title, the
 * subtitle and, when it applies, a clickable list of cards. A Close button and the bottom spacing
 * sit below that column and do not scroll with it. The sheet holds no state of its own: clicks are
 * passed up through onClose and onCardClick, and the caller chooses every text and the icon.
 */
package app.mellenix.ui2

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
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
import cards.CardType
import app.ui.button.Divider
import components.button
import components.iconButton
import dimens.EnrolmentDimens
import app.ui.padding2.applyEdgeToEdgePadding
import app.ui.padding2.EdgeToEdge
import mellenix.enrolment2.CardInfoParcel
import mellenix.enrolment2.EnrolmentResultV2
import faq.model.common.uitoolkit.R
import state.ResultStatus
import compose.theme.AppTypography
import theme.Dimens

@Composable
fun EnrolmentSheetContent(
    onClose: () -> Unit,
    iconRes: Int,
    title: String,
    subtitle: String,
    cards: List<CardInfoParcel>,
    result: EnrolmentResultV2,
    onCardClick: (CardInfoParcel) -> Unit,
) {
    // The outer column applies the edge-to-edge padding and centres the Close button and spacers
    // beneath the scrolled content.
    Column(
        modifier = Modifier.applyEdgeToEdgePadding(EdgeToEdge.Default).fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // weight(1f) gives this column only the height left over after the button and spacers.
        // That bounded height is what lets verticalScroll work, so a long card list scrolls here
        // while Close stays visible.
        Column(
            modifier = Modifier
                .padding(horizontal = Dimens.horizontalPadding)
                .weight(1f)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
        ) {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // skip it and read the title instead.
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = Dimens.iconTopPadding)
                    .size(EnrolmentDimens.resultIconSize)
                    .align(Alignment.CenterHorizontally),
            )
            Spacer(Modifier.height(Dimens.iconSpacing))
            Text(
                text = title,
                modifier = Modifier.align(Alignment.CenterHorizontally).padding(horizontal = Dimens.contentSpacing),
                fontSize = Dimens.titleFontSize,
                textAlign = TextAlign.Center,
                style = AppTypography.bodyMedium,
            )
            Spacer(Modifier.height(Dimens.itemSpacing))
            Text(
                text = subtitle,
                modifier = Modifier.align(Alignment.CenterHorizontally).padding(horizontal = Dimens.contentSpacing),
                fontSize = Dimens.bodyFontSize,
                textAlign = TextAlign.Center,
                style = AppTypography.bodySmall,
            )
            Spacer(Modifier.height(Dimens.contentSpacing))

            // The list is hidden on ERROR even when cards are passed in, so an error result never
            // offers further cards.
            if (cards.isNotEmpty() && result.resultState != ResultStatus.ERROR) {
                Spacer(Modifier.height(Dimens.itemSpacing))
                // The number shown is chosen by each card's own cardType: only DEBIT shows the
                // debit number, while COMBINED and credit cards show the credit number.
                cards.forEachIndexed { index, card ->
                    val caption = if (card.cardType == CardType.DEBIT) card.maskedDebitCardNumber else card.maskedCreditCardNumber
                    iconButton(
                        modifier = Modifier.clickable { onCardClick(card) },
                        icon = card.thumbRes,
                        caption = card.productName,
                        description = caption,
                    )
                    // Dividers go only between rows. For example, with 3 cards, dividers follow
                    // index 0 and index 1, and none follows the last card.
                    if (index != cards.size - 1) {
                        Divider()
                    }
                }
            }
        }
        // The button lies outside the weighted column, so it stays visible however long the card
        // list is.
        button(
            text = stringResource(R.string.G_Close),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            fillWidth = true,
            onClick = { onClose() },
        )
        Spacer(Modifier.height(Dimens.bottomSpacing))
        // This adds space equal to the navigation bar height, so the button is not drawn under the
        // system navigation bar.
        Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
    }
}
