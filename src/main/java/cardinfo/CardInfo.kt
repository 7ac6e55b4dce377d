package cardinfo

import app.card2.Card
import app.finance.ui.getTrimmedNumber as cardTrimmedNumber
import app.finance.ui.getTrimmedSecondaryNumber as cardTrimmedSecondaryNumber
import app.finance.ui.hasAtLeastTwoFlags as cardHasAtLeastTwoFlags
import app.finance.ui.hasDistinctNumber as cardHasDistinctNumber
import app.finance.ui.hasSecondaryNumber as cardHasSecondaryNumber
import app.finance.ui.isCreditOrCombined as cardIsCreditOrCombined

// The card checks of app.finance.ui, under this package.

fun Card.isCreditOrCombined(): Boolean = cardIsCreditOrCombined()

fun Card.hasSecondaryNumber(): Boolean = cardHasSecondaryNumber()

fun Card.hasDistinctNumber(): Boolean = cardHasDistinctNumber()

fun Card.hasAtLeastTwoFlags(): Boolean = cardHasAtLeastTwoFlags()

fun Card.getTrimmedNumber(): String? = cardTrimmedNumber()

fun Card.getTrimmedSecondaryNumber(): String? = cardTrimmedSecondaryNumber()
