package app.ui.callbacks

import androidx.compose.ui.unit.Dp
import compose.theme.Dimens

/**
 * Sizes that [StepIndicator] draws its progress segments with.
 */
object StepIndicatorDefaults {
    /** Corner radius of each progress segment; the theme's standard corner radius. */
    val cornerSize: Dp = Dimens.cornerRadius
}
