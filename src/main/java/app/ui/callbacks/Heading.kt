package app.ui.callbacks

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.focusable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import compose.theme.AppTypography

/**
 * A screen heading of [level] (1 the screen title, 2 and deeper a section heading) showing
 * [text]. It is marked as a heading for screen readers and can take focus through
 * [focusRequester], so a screen can move focus onto it when it opens.
 */
@Composable
fun Heading(level: Int, text: String, focusRequester: FocusRequester) {
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .focusRequester(focusRequester)
            .focusable()
            .semantics { heading() },
        text = text,
        style = if (level <= 1) AppTypography.title else AppTypography.heading,
    )
}
