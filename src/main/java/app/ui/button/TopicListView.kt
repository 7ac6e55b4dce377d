package app.ui.button

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier

/**
 * The selection checkbox: checked or not, greyed when not [enabled]. It takes no clicks itself;
 * the row around it handles them. Drawn by [CardSurfaceRenderer.renderCardSurface].
 */
@Composable
fun TopicListView(modifier: Modifier, checked: Boolean, enabled: Boolean) {
    CardSurfaceRenderer.renderCardSurface(modifier, checked, enabled, currentComposer, 0)
}
