package sizes

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Sizes of the icons and card logos on the enrolment screens. */
object IconSizes {
    /** The service's icon in the enrolment banner. */
    val melleNix: Dp = 32.dp
    /** A card logo box, padding included; the logo keeps its aspect ratio inside it. */
    val cardLogoWidth: Dp = 88.dp
    val cardLogoHeight: Dp = 48.dp
    /** A status icon (info, error) beside the first line of a message. */
    val statusIcon: Dp = 24.dp
}
