package theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable

/**
 * The app's Compose theme ([compose.theme.AppTheme]) around [content], dark when [darkTheme].
 * The app keeps its own palette, so [dynamicColor] (colours taken from the wallpaper) is never
 * applied.
 */
@Composable
fun AppTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = false,
    content: @Composable () -> Unit
) {
    compose.theme.AppTheme(darkTheme = darkTheme, content = content)
}

/** The app's theme, dark when [dark], around [content]. */
@Composable
fun AppTheme(dark: Boolean, content: @Composable () -> Unit) {
    compose.theme.AppTheme(darkTheme = dark, content = content)
}
