package compose.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.text.font.FontFamily

/** Theme values that screens read outside of composition. */
object AppTheme {
    val typography: AppTypography
        get() = AppTypography.Default
}

/** Marks that [AppTheme] is in place above the content that reads [LocalThemeHolder]. */
class Holder

/**
 * Applies the app's Material colours for [darkTheme] and its fonts (the system font when
 * [useThemeFont] is false) to [content].
 */
@Composable
fun AppTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    useThemeFont: Boolean = true,
    content: @Composable () -> Unit
) {
    val colors = if (darkTheme) {
        darkColors(
            primary = AppColors.primaryDark,
            secondary = AppColors.accentDark,
            background = AppColors.backgroundDark,
            surface = AppColors.surfaceDark,
            error = AppColors.negativeDark,
            onPrimary = AppColors.onPrimaryDark,
            onBackground = AppColors.textPrimaryDark,
            onSurface = AppColors.textPrimaryDark
        )
    } else {
        lightColors(
            primary = AppColors.primary,
            secondary = AppColors.secondary,
            background = AppColors.background,
            surface = AppColors.surface,
            error = AppColors.error,
            onPrimary = AppColors.onPrimary,
            onBackground = AppColors.textPrimary,
            onSurface = AppColors.textPrimary
        )
    }
    val typography = Typography(defaultFontFamily = if (useThemeFont) AppFonts.primary else FontFamily.Default)
    CompositionLocalProvider(LocalThemeConfig provides ThemeConfig(isDarkTheme = darkTheme)) {
        MaterialTheme(colors = colors, typography = typography, content = content)
    }
}

/** [AppTheme] for [darkTheme] around [content]. */
@Composable
fun AppThemeWrapper(darkTheme: Boolean, content: @Composable () -> Unit) {
    AppTheme(darkTheme = darkTheme, content = content)
}
