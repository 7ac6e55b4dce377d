/*
 * Renders a centred terms title, then a product card for the card being enrolled, using the masked
 * number that matches the chosen category. The elements are emitted straight into the caller's
 * layout with no container of their own, so the caller decides how they stack.
 */
package app.mellenix.ui2

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import cards.CardType
import mellenix.enrolment2.CardInfoParcel
import faq.model.common.uitoolkit.R
import app.productcard2.renderProductCard
import compose.theme.AppTypography
import theme.Dimens

@Composable
fun CardEnrolmentRow(cardInfo: CardInfoParcel, cardCategoryToEnrol: CardType) {

    Text(
        text = stringResource(R.string.Cards_MelleNix_Enrol_Accept_Terms_Title),
        modifier = Modifier.fillMaxWidth(1.0f),
        textAlign = TextAlign.Center,
        style = AppTypography.bodyMedium,
    )

    // A DEBIT category takes the masked debit number, and every other category takes the masked
    // credit number. A null number becomes an empty string. The value is keyed on both inputs, so
    // it is recomputed when either one changes.
    val cardNumberToEnroll = remember(cardInfo, cardCategoryToEnrol) {
        (if (cardCategoryToEnrol == CardType.DEBIT) cardInfo.maskedDebitCardNumber else cardInfo.maskedCreditCardNumber) ?: ""
    }
    // Only the resource id is kept, because the calculation block of remember cannot call
    // composables such as stringResource.
    val cardTypeText = remember(cardCategoryToEnrol) {
        if (cardCategoryToEnrol == CardType.DEBIT) {
            R.string.Cards_MelleNix_Type_Debit
        } else {
            R.string.Cards_MelleNix_Type_Credit
        }
    }

    Spacer(Modifier.height(Dimens.spacingMedium))
    // Combined cards name the card type that is being enrolled
    val caption =
        if (cardInfo.cardType == CardType.COMBINED) stringResource(cardTypeText) else null

    renderProductCard(
        productName = cardInfo.productName,
        cardNumber = cardNumberToEnroll,
        imageResId = cardInfo.graphicRes,
        cardType = caption
    )
}
