package app.dimens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object DimenConstants {
    /**
     * Sizes in dp; density scaling happens where they are drawn.
     */
    val spacingLarge: Dp = 20.dp
    val spacingWide: Dp = 120.dp
    val spacingSmall: Dp = 8.dp

    /** The minimum width of a labelled value chip. */
    val labelMinWidth: Dp = spacingLarge

    /** The size of the colored badge in front of a text. */
    val badgeSize: Dp = spacingSmall
}
