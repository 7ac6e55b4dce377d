package app.ui.util

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import compose.theme.AppTheme as ComposeAppTheme

/** Applies the app's theme, dark when [darkTheme], to [content]. */
@Composable
fun AppTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) =
    ComposeAppTheme(darkTheme = darkTheme, content = content)
