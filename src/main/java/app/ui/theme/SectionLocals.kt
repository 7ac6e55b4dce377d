package app.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import compose.theme.AppColors

/** The composition locals of a screen section. */
object SectionLocals {
    /** The background colour of the enclosing section, as a packed colour value; the card background unless provided. */
    val LocalSectionColor = staticCompositionLocalOf { AppColors.cardBackground.value.toLong() }
}
