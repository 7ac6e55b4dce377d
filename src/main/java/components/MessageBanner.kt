package components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui.button.PlainAlertBanner
import compose.theme.AppColors
import compose.theme.themedColor

/**
 * A message banner drawn as the app's alert banner: [title] over [text] in alert [style] (0 info,
 * 1 warning). [backgroundColor] is a packed colour value; 0 keeps the alert background. [icon] 0
 * keeps the style's status icon. The close button shows when [closeable] and calls [onClose];
 * [onReadMore] runs when the text is expanded.
 */
@Composable
fun MessageBanner(
    modifier: Modifier,
    style: Int,
    title: String?,
    text: String,
    backgroundColor: Long,
    icon: Int,
    closeable: Boolean,
    alwaysExpanded: Boolean,
    hideStatusIcon: Boolean,
    actionText: String?,
    onClose: () -> Unit,
    onReadMore: () -> Unit,
    onActionClick: (() -> Unit)?,
    onCollapse: (() -> Unit)?,
) {
    PlainAlertBanner(
        modifier = modifier,
        style = style,
        text = text,
        title = title,
        backgroundColor = if (backgroundColor == 0L) {
            themedColor(AppColors.alertBackground, AppColors.alertBackgroundVariant)
        } else {
            Color(backgroundColor.toULong())
        },
        icon = icon,
        alwaysExpanded = alwaysExpanded,
        closeable = closeable,
        hideStatusIcon = hideStatusIcon,
        actionText = actionText,
        onActionClick = onActionClick ?: {},
        onReadMore = onReadMore,
        onCollapse = onCollapse ?: {},
        onClose = onClose,
    )
}
