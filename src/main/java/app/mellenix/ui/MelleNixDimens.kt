package app.mellenix.ui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Sizes of the click-to-pay screens that the shared dimensions do not cover. */
object MelleNixDimens {
    /** The icon above the message of a result dialog, as large as the enrolment result icon. */
    val dialogIconSize: Dp = 64.dp
}
