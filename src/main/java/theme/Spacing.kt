package theme

import androidx.compose.ui.unit.Dp
import compose.theme.Dimens as ComposeDimens

/** Spacing steps of the Compose screens. */
object Spacing {
    val medium: Dp = ComposeDimens.medium

    /** The standard step, [medium], in dp as a plain number for view code. */
    @JvmField
    val standard: Float = medium.value
}
