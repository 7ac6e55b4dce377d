package app.compose

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Spacing and sizes shared by the compose screens, on the 4 dp grid.
 */
object Dimens {
    val textPadding: Dp = 4.dp
    val itemSpacing: Dp = 8.dp
    val rowPadding: Dp = 12.dp
    val contentPadding: Dp = 16.dp
    val screenPadding: Dp = 16.dp
    val iconSize: Dp = 24.dp
}
