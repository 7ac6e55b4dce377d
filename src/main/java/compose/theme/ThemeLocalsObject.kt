package compose.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/** Reads the typography that the nearest [AppTheme] provides through [LocalTheme]. */
object ThemeLocals {
    val typography: AppTypography
        @Composable
        @ReadOnlyComposable
        get() = LocalTheme.current

    @Composable
    @ReadOnlyComposable
    fun typography(): AppTypography = LocalTheme.current

    @Composable
    @ReadOnlyComposable
    fun currentTheme(): AppTypography = LocalTheme.current

    /** The colours of the theme that the nearest [AppTheme] applies (light without one). */
    object LocalThemeColors {
        val current: ThemeColors
            @Composable
            @ReadOnlyComposable
            get() = ThemeColors(LocalThemeConfig.current.isDarkTheme)
    }
}
