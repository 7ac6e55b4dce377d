package app.ui.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString

/**
 * An info box: [title] over [description] on [backgroundColor], in alert style [type], with the
 * status [icon] when [showIcon]. A [dismissible] box has a close button; one that is not
 * [expandable] always shows its whole text.
 */
@Composable
fun InfoBox(
    modifier: Modifier = Modifier,
    type: Int,
    description: AnnotatedString,
    title: String?,
    backgroundColor: Color,
    icon: Int,
    dismissible: Boolean,
    expandable: Boolean,
    showIcon: Boolean
) {
    AlertBanner(
        modifier = modifier,
        style = type,
        text = description,
        title = title,
        backgroundColor = backgroundColor,
        icon = icon,
        alwaysExpanded = !expandable,
        closeable = dismissible,
        hideStatusIcon = !showIcon
    )
}
