package compose.dimens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Sizes of the icons on the Compose screens. */
object IconDimens {
    val closeIconSize: Dp = 24.dp
}
