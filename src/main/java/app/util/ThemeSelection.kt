package app.util

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Extracts the corresponding theme color based on the theme mode (dark/night or
 * light/day).
 */
@Composable
public fun selectThemeColorInverse(light: Color, dark: Color): Color {
  return if (isSystemInDarkTheme()) dark else light
}

@Composable
public fun themeBackgroundColor(): Color {
  return selectThemeColorInverse(
    Color(4292730333),
    Color(4281545523))
}
