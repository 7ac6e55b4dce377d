package compose.theme

import androidx.compose.runtime.staticCompositionLocalOf

/** The theme that [AppTheme] applies to its content. */
class ThemeConfig(val isDarkTheme: Boolean)

/** Without an [AppTheme] above it, readers get the light theme. */
val LocalThemeConfig = staticCompositionLocalOf { ThemeConfig(isDarkTheme = false) }
