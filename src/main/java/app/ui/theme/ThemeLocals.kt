package app.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import compose.theme.AppColors

/** The theme's colours as packed colour values: containers (cards), their content, and whether the theme is dark. */
class ThemeColors(private val container: Long, private val content: Long, private val dark: Boolean) {
    fun containerColor(): Long = container

    fun contentColor(): Long = content

    fun isDark(): Boolean = dark
}

/** The composition locals of the app's theme. */
object ThemeLocals {
    /** The light theme's colours unless a screen provides others. */
    val LocalThemeColors = staticCompositionLocalOf {
        ThemeColors(AppColors.cardBackground.value.toLong(), AppColors.textPrimary.value.toLong(), false)
    }
}
