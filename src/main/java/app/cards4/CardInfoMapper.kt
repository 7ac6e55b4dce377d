package app.cards4

import android.content.Context
import app.card.display.CardProducts
import app.card2.Card
import mellenix.enrolment2.CardInfoParcel

/**
 * The card as the wallet's card list shows it: its product's picture and thumbnail, its display
 * name and its masked numbers.
 */
fun Card.toCardInfo(context: Context): CardInfoParcel {
    val cardInfo = CardProducts.resolveCardType(productCode, productSubCode)
    return CardInfoParcel(
        id,
        cardInfo.graphicRes,
        cardInfo.thumbRes,
        productCode,
        displayName(context),
        getCreditDetails()?.maskedCreditCardNumber,
        getDebitDetails()?.maskedDebitCardNumber,
        type,
    )
}
