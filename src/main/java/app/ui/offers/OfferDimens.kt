package app.ui.offers

import androidx.compose.ui.unit.Dp
import compose.theme.Dimens

/** Sizes of the offer card's icons (app.ui.actions.OfferCard): the advice badge and the dismiss icon. */
object OfferDimens {
    /** The round advice badge at the card's start. */
    val adviceIconSize: Dp = Dimens.iconSizeMedium

    /** The dismiss (close) icon at the card's end. */
    val dismissIconSize: Dp = Dimens.iconSize
}
