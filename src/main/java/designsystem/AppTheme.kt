package designsystem

import androidx.compose.runtime.Composable

/** The app's theme for [darkTheme] around [content]; see [compose.theme.AppTheme]. */
@Composable
fun AppTheme(darkTheme: Boolean, content: @Composable () -> Unit) {
    compose.theme.AppTheme(darkTheme = darkTheme, content = content)
}
