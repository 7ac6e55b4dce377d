/*
 * Shows the accept-terms title followed by the product card for the card being enrolled. The
 * chosen category decides which masked number is shown, and only a card whose own type is COMBINED
 * also gets a debit or credit label. Both derived values are remembered, so they are recomputed
 * only when their inputs change.
 */
package app.mellenix.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.card2.CardType
import app.enrolment3.CardInfoParcel
import app.productcard2.renderProductCard
import compose.theme.AppTypography
import compose.theme.Dimens
import faq.model.common.uitoolkit.R

@Composable
fun renderCardInfo(
    cardInfo: CardInfoParcel,
    cardCategoryToEnrol: CardType
) {
    val modifier = Modifier
        .fillMaxWidth()

    Text(
        stringResource(R.string.Cards_MelleNix_Enrol_Accept_Terms_Title),
        modifier = modifier,
        textAlign = TextAlign.Center,
        style = AppTypography.titleStyle
    )
    // Keyed on both inputs, so switching the chosen half recomputes the number. A missing number
    // becomes an empty string: DEBIT with a null debit number shows "".
    val maskedPan = remember(cardInfo, cardCategoryToEnrol) {
        if (cardCategoryToEnrol == CardType.DEBIT) {
            cardInfo.maskedDebitCardNumber.orEmpty()
        } else {
            cardInfo.maskedCreditCardNumber.orEmpty()
        }
    }
    val cardTypeTextRes = remember(cardCategoryToEnrol) {
        if (cardCategoryToEnrol == CardType.DEBIT) {
            R.string.Cards_MelleNix_Type_Debit
        } else {
            R.string.Cards_MelleNix_Type_Credit
        }
    }

    Spacer(Modifier.height(Dimens.cardSpacing))
    renderProductCard(
        productName = cardInfo.productName,
        cardNumber = maskedPan,
        imageResId = cardInfo.graphicRes,
        cardType = when (cardInfo.cardType) {
            // For example, a COMBINED card enrolled as CREDIT shows the credit label. Every other
            // card type passes null, so no label appears.
            CardType.COMBINED -> stringResource(cardTypeTextRes)
            else -> null
        }
    )
}
