package compose.theme

import compose.Composable
import compose.compositionLocalOf
import material.ThemeDefaults

/**
 * Without a provider above it, readers get a fresh AppTypography().
 */
val LocalTheme = compositionLocalOf { AppTypography() }

@Composable
fun ThemeDefaults.currentTheme(): AppTypography {
    // Resolves to the nearest provided value.
    return LocalTheme.current
}
