package activation

import androidx.compose.ui.unit.Dp
import compose.theme.Dimens

/** Sizes of the card activation confirmation: its illustration and the icons of its info rows. */
object ActivationDimens {
    val ImageSize: Dp = Dimens.illustrationSize
    val IconSize: Dp = Dimens.iconSize
}
