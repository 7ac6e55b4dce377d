package app.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import app.ui.button.AlertBanner

/** A notification panel: the status [icon] beside [text] on [backgroundColor], always shown whole. */
@Composable
fun NccNotificationPanel(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    text: String,
    backgroundColor: Color,
) {
    AlertBanner(
        modifier = modifier,
        style = 0,
        text = AnnotatedString(text),
        backgroundColor = backgroundColor,
        icon = icon,
        alwaysExpanded = true,
        closeable = false,
        hideStatusIcon = false,
    )
}
