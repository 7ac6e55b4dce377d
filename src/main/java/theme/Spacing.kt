package theme

import androidx.compose.ui.unit.Dp

/** Spacing steps of the Compose screens. */
object Spacing {
    val medium: Dp = compose.theme.Dimens.medium
}
