package app.ui.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Alert messages in the argument form the sheet callers use; each draws a [PlainAlertBanner].
 */
object MakeAlert {

    /**
     * Shows [alertMsg] on [msgColor]. It can be closed only when [isMessageDismissible]; closing
     * calls [onDismissMsg].
     */
    @Composable
    fun alertMessage(
        alertMsg: String,
        msgColor: Color,
        modifier: Modifier = Modifier,
        isMessageDismissible: Boolean = false,
        onDismissMsg: () -> Unit = {},
    ) = PlainAlertBanner(
        modifier = modifier,
        style = 0,
        text = alertMsg,
        backgroundColor = msgColor,
        closeable = isMessageDismissible,
        onClose = onDismissMsg
    )
}

/**
 * An info message [text] on [backgroundColor] that can't be closed, with the status icon
 * [iconRes] shown only when [showIcon].
 */
@Composable
fun alertMessage(
    text: String,
    backgroundColor: Color,
    iconRes: Int,
    showIcon: Boolean,
    modifier: Modifier = Modifier,
) = PlainAlertBanner(
    modifier = modifier,
    style = 0,
    text = text,
    backgroundColor = backgroundColor,
    icon = iconRes,
    closeable = false,
    hideStatusIcon = !showIcon
)
