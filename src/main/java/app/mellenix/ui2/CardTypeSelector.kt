/*
 * Renders the card-type picker: a centered title, then one CardSummary row for the credit part and
 * one for the debit part, separated by spacers. The caller owns the selection, since each row only
 * reports its type through cardSelected and the caller must recompose with the new
 * selectedCardType.
 */
package app.mellenix.ui2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import mellenix.enrolment2.CardInfoParcel
import app.cards.CardType
import app.compose.core.ComposeUtils
import compose.theme.AppTypography
import compose.theme.Dimens
import faq.model.common.uitoolkit.R

@Composable
fun renderCardTypes(providerName: String,
                    cardInfo: CardInfoParcel,
                    selectedCardType: CardType,
                    cardSelected: (CardType) -> Unit) {
    Text(
        text = stringResource(R.string.Cards_MelleNix_Enrol_Select_Card_Type_Title),
        textAlign = TextAlign.Center,
        style = AppTypography.titleNormal
    )

    ComposeUtils.spacer(androidx.compose.foundation.layout.f_2.e(Modifier, Dimens.m))

    // Credit row: a null masked number shows as an empty string, and the row is enabled only when
    // selectedCardType is CREDIT, so with DEBIT selected it is disabled; any other type disables
    // both rows.
    CardSummary(
        iconRes = cardInfo.thumbRes,
        cardType = CardType.CREDIT,
        provider = providerName,
        maskedNumber = cardInfo.maskedCreditCardNumber ?: "",
        enabled = selectedCardType == CardType.CREDIT,
        onClick = { cardSelected(CardType.CREDIT) })
    ComposeUtils.spacer(androidx.compose.foundation.layout.f_2.e(Modifier, Dimens.m))
    // Debit row, mirroring the credit row: enabled only for DEBIT, and tapping it passes DEBIT to
    // cardSelected.
    CardSummary(
        iconRes = cardInfo.thumbRes,
        cardType = CardType.DEBIT,
        provider = providerName,
        maskedNumber = cardInfo.maskedDebitCardNumber ?: "",
        enabled = selectedCardType == CardType.DEBIT,
        onClick = { cardSelected(CardType.DEBIT) })

}
