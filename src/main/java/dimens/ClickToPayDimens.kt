package dimens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Sizes on the click-to-pay screens. */
object ClickToPayDimens {
    val resultImageSize: Dp = 120.dp
}
