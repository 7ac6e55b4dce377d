package app.ui.listeners2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * What a screen's Compose content may do with the host toolbar: [hideStartIcon] tells whether
 * the start (back) icon is hidden (null: the host's default), [onCloseClick] runs on a close tap.
 */
class ToolbarActions(
    val hideStartIcon: () -> Boolean?,
    val onCloseClick: () -> Unit,
)

/** The toolbar actions [ToolbarProvider] hands to its content; none outside one. */
val LocalToolbarActions = staticCompositionLocalOf<ToolbarActions?> { null }

/** Runs [content] with the screen's toolbar actions available through [LocalToolbarActions]. */
@Composable
fun ToolbarProvider(
    hideStartIcon: () -> Boolean?,
    onCloseClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    CompositionLocalProvider(LocalToolbarActions provides ToolbarActions(hideStartIcon, onCloseClick)) {
        content()
    }
}
