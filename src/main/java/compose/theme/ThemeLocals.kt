/*
 * Reads the AppTypography from LocalTheme through a MaterialTheme extension, and falls back to a
 * new AppTypography() when nothing provides one.
 */
package compose.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.material.MaterialTheme as ThemeDefaults

val LocalTheme = compositionLocalOf { AppTypography() }

@Composable
fun ThemeDefaults.currentTheme(): AppTypography {
    return LocalTheme.current
}
