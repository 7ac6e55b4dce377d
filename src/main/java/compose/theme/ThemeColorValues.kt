package compose.theme

import androidx.compose.ui.graphics.Color

/**
 * The colours of the theme a composable is drawn in, as packed colour values: the container
 * (background) and the content (text and icons) of the light or the dark theme.
 */
class ThemeColors(private val isDarkTheme: Boolean) {
    fun containerColor(): Long =
        (if (isDarkTheme) AppColors.containerDark else AppColors.backgroundColor).value.toLong()

    fun contentColor(): Long =
        (if (isDarkTheme) Color(0xFFFFFFFF) else AppColors.content).value.toLong()

    fun isDark(): Boolean = isDarkTheme
}
