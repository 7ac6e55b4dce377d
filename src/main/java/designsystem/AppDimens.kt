package designsystem

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import compose.theme.Dimens

/** The design system's spacing and text size, as [Dimens] holds them. */
object AppDimens {
    val spacingSmall: Dp = Dimens.spacingSmall
    val spacingMedium: Dp = Dimens.spacingMedium
    val textSize: TextUnit = Dimens.textSize
}
