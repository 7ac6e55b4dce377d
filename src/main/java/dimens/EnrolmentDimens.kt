package dimens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Sizes on the enrolment screens. */
object EnrolmentDimens {
    val resultIconSize: Dp = 64.dp
}
