package theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/** Spacing and text size of the card activation screens and list sections. */
object AppDimens {
    val Horizontal: Dp = compose.theme.Dimens.spacingMedium
    val TextHorizontal: Dp = compose.theme.Dimens.spacingMedium
    val Vertical: Dp = compose.theme.Dimens.spacingMedium
    val Top: Dp = compose.theme.Dimens.spacingLarge
    val Medium: Dp = compose.theme.Dimens.medium
    val Large: Dp = compose.theme.Dimens.large
    val FontSize: TextUnit = compose.theme.Dimens.bodyTextSize
    val sectionSpacing: Dp = compose.theme.Dimens.sectionSpacing
}
