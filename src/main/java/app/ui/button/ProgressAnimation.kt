package app.ui.button

import androidx.compose.runtime.Composable

/**
 * The loader animation of [LoadingOverlay] with [text] under it when given, followed by [content].
 */
@Composable
fun ProgressAnimation(text: String?, content: @Composable () -> Unit) {
    LoadingOverlayContent(message = text, style = LoadingStyle.DEFAULT)
    content()
}
