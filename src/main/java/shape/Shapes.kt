package shape

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.ui.unit.Dp

/** A rectangle with all four corners rounded by [size]: Compose's RoundedCornerShape. */
fun RoundedCornerShape(size: Dp): CornerBasedShape = androidx.compose.foundation.shape.RoundedCornerShape(size)
