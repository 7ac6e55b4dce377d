package cardutils

import app.card2.Card
import app.finance.ui.getTrimmedNumber as cardTrimmedNumber
import app.finance.ui.getTrimmedSecondaryNumber as cardTrimmedSecondaryNumber

// The card number helpers of app.finance.ui, under this package.

fun Card.getTrimmedNumber(): String? = cardTrimmedNumber()

fun Card.getTrimmedSecondaryNumber(): String? = cardTrimmedSecondaryNumber()
