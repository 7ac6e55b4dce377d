package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.theme.AppTheme
import app.ui.theme.backgroundColor

/**
 * The app's root Compose content: the app's theme over a full-size box in the screens'
 * background colour, which the hosted screens draw into.
 */
@Composable
fun AppContent() {
    AppTheme {
        Box(modifier = Modifier.fillMaxSize().background(backgroundColor()))
    }
}
