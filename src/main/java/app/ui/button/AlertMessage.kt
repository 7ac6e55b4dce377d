package app.ui.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * An alert banner with [message] under an optional [title], on [backgroundColor] with the drawable
 * [icon] (0 for the style's status icon). When [showDialog] is false the whole message is shown at
 * once; otherwise it collapses behind "read more". [showActionButton] adds an action labelled
 * [actionButtonText] that calls [actionButtonOnClick]. A null [modifier] stands for [Modifier].
 */
@Composable
fun alertMessage(
    modifier: Modifier?,
    style: Int = 0,
    message: String,
    title: String? = null,
    backgroundColor: Color,
    icon: Int = 0,
    showDialog: Boolean = false,
    closeable: Boolean = false,
    showActionButton: Boolean = false,
    actionButtonText: String? = null,
    onReadMore: (() -> Unit)? = null,
    onCollapse: (() -> Unit)? = null,
    onClose: (() -> Unit)? = null,
    actionButtonOnClick: () -> Unit = {},
) = PlainAlertBanner(
    modifier = modifier ?: Modifier,
    style = style,
    text = message,
    title = title,
    backgroundColor = backgroundColor,
    icon = icon,
    alwaysExpanded = !showDialog,
    closeable = closeable,
    actionText = if (showActionButton) actionButtonText else null,
    onActionClick = actionButtonOnClick,
    onReadMore = onReadMore ?: {},
    onCollapse = onCollapse ?: {},
    onClose = onClose ?: {},
)
