/*
 * Renders a scrollable panel of informational messages from a VersionCheckViewModel.MessageState.
 * messageSurface wraps the panel in AppTheme and a Surface and hands off to messageContent.
 * messageContent draws an icon, calls renderMessage for each message in list order, and adds a
 * close button only when no blocking notification is flagged. renderMessage takes each text from a
 * string resource when its id is nonzero, otherwise from the plain text field, and skips any part
 * that comes out empty. No clicks are handled here: an action tap passes the action id and its
 * resolved label to onActionClicked, and the close tap calls onCloseClicked.
 */
package solnolin

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import app.notice.ImportantInformationMessage
import app.serviceinfo.VersionCheckViewModel
import compose.buttons.AppButton
import compose.theme.AppColors
import compose.theme.AppTheme
import compose.theme.Dimens
import faq.model.common.uitoolkit.R

/**
 * renders a single message with its title, text and optional action
 */
@Composable
fun renderMessage(
    message: ImportantInformationMessage,
    onActionClicked: (Int, String) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // A nonzero titleTextId takes priority over titleText. With id 0 and a null or empty
        // titleText, no title row is drawn.
        val titleText = if (message.titleTextId != 0) LocalContext.current.getString(message.titleTextId) else message.titleText
        if (!titleText.isNullOrEmpty()) {
            Text(
                text = titleText,
                modifier = Modifier.padding(vertical = Dimens.textSpacing),
                color = AppColors.titleTextColor(),
                fontSize = Dimens.titleFontSize,
                fontWeight = FontWeight.Bold,
            )
        }
        val messageText = if (message.messageTextId != 0) LocalContext.current.getString(message.messageTextId) else message.messageText
        if (!messageText.isNullOrEmpty()) {
            Text(
                text = messageText,
                modifier = Modifier.padding(vertical = Dimens.textSpacing),
                color = if (message.isBlocking && message.isAlertColor) AppColors.alertTextColor() else AppColors.messageTextColor(),
                fontSize = Dimens.bodyFontSize,
            )
        }
        // The label comes only from a resource id, with no plain-text fallback. An actionLabelId
        // of 0 therefore hides both the action link and its spacer.
        val actionLabelText = if (message.actionLabelId != 0) LocalContext.current.getString(message.actionLabelId) else ""
        if (actionLabelText.isNotEmpty()) {
            Text(
                text = actionLabelText,
                modifier = Modifier
                    .clickable {
                        // The caller gets the resolved label along with actionId, for example
                        // actionId 3 with its localized label, and decides what the action does.
                        onActionClicked(message.actionId, actionLabelText)
                    },
                color = AppColors.actionTextColor(),
                style = TextStyle(
                    fontSize = Dimens.bodyFontSize,
                    textDecoration = TextDecoration.Underline,
                ),
            )
            Spacer(
                modifier = Modifier.size(Dimens.textSpacing),
            )
        }
        // This trailing gap separates consecutive messages, so the last message is also followed
        // by contentPadding.
        Spacer(
            modifier = Modifier.size(Dimens.contentPadding),
        )
    }
}


/**
 * Wraps messageContent in AppTheme and a Surface and adds no state of its own.
 */
@Composable
fun messageSurface(
    messageState: VersionCheckViewModel.MessageState,
    onCloseClicked: () -> Unit,
    onActionClicked: (Int, String) -> Unit
) {
    AppTheme(false) {
        Surface {
            messageContent(messageState, onCloseClicked, onActionClicked)
        }
    }
}

/**
 * renders the icon, all messages and, unless a blocking message is shown, a close button
 */
@Composable
fun messageContent(
    messageState: VersionCheckViewModel.MessageState,
    onCloseClicked: () -> Unit,
    onActionClicked: (Int, String) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(Dimens.contentPadding)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(id = nb.features.serviceinfo.R.drawable.solnolin_icon),
            contentDescription = null,
            modifier = Modifier.size(Dimens.iconSize),
            contentScale = ContentScale.Fit
        )
        // Each message is drawn in list order and brings its own spacing from renderMessage.
        messageState.messages.forEach { message ->
            renderMessage(message = message, onActionClicked = onActionClicked)
        }
        // While any blocking notification is present, no close button is shown. The message action
        // links are then the only clickable elements.
        if (!messageState.haveBlockingNotifications) {
            // Keeps at least buttonSpacing between the last message and the close button.
            Spacer(
                modifier = Modifier
                    .defaultMinSize(minHeight = Dimens.buttonSpacing)
                    .weight(1f),
            )
            AppButton(
                onClick = { onCloseClicked() },
                text = stringResource(R.string.Login_ServiceInformation_Close),
            )
        }
    }
}
