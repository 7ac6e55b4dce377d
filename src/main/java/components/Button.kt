package components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.button.ButtonStyle

/**
 * The app's button in [style] showing [text], as wide as its parent when [fillWidth]; see
 * [app.ui.button.Button].
 */
@Composable
fun Button(
    modifier: Modifier = Modifier,
    fillWidth: Boolean = false,
    style: ButtonStyle = ButtonStyle.Primary,
    text: String,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    app.ui.button.Button(
        modifier = if (fillWidth) modifier.fillMaxWidth() else modifier,
        enabled = enabled,
        style = style,
        text = text,
        onClick = onClick,
    )
}
