package overview

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Sizes of the overview's product list items: the indicator dot before a product's display
 * number is a square of [indicatorSize] whose corners are rounded by half of it, so it is a
 * circle.
 */
object OverviewItems {
    val indicatorSize: Dp = 8.dp
    val indicatorCornerSize: Dp = 4.dp
}
