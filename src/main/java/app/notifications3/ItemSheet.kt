/*
 * Compose bottom sheets for notification actions: ItemsBottomSheet keeps a modal sheet state that
 * starts hidden and follows showSheet, and hands NotificationsBottomSheet the content built by
 * ModalSheetContent, which renders HiddenBottomSheet. That content shows the top content and then
 * one clickable row per DismissType, each reporting its item through the shared onItemClick
 * callback. A move of the sheet to Hidden reports DismissType.Cancel through the same callback, so
 * callers see both choices and dismissal in one place. SheetTitleRow is a separate header with a
 * close button and a title exposed as an accessibility heading.
 */
package app.notifications3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import notifications3.DismissType
import app.ui.button.ButtonStyle
import app.ui.button.Button as StyledButton
import app.ui.button.UnclickableButtonRow
import app.ui.modifier.clickableItem
import compose.theme.AppTheme
import compose.theme.Dimens
import faq.model.common.uitoolkit.R

@OptIn(ExperimentalMaterialApi::class)
@Composable
@JvmName("itemsSheet")
fun HiddenBottomSheet(
    items: ArrayList<DismissType>,
    onItemClick: (DismissType) -> Unit,
) {
    AppTheme(false) {
        Column(
            modifier = Modifier
                .padding(horizontal = Dimens.sheetHorizontalPadding)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.Start
        ) {
            // Top content is shown without ripple feedback
            CompositionLocalProvider(LocalRippleConfiguration provides null, content = SheetTopContent(onItemClick))
            // Rows follow the list order; a type listed twice gets two rows.
            items.forEach { item -> MessageItem(item, onItemClick) }
            // Pads the bottom by the navigation bar inset so the last row is not drawn under it.
            Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
        }
    }
}

@Composable
@JvmName("itemSheetRow")
internal fun MessageItem(
    item: DismissType,
    onMessageClicked: (DismissType) -> Unit
) {
    UnclickableButtonRow(
        modifier = Modifier
            .fillMaxWidth()
            .clickableItem(
                role = Role.Button,
                onClick = { onMessageClicked(item) }
            ),
        textLabel = when (item) {
            DismissType.MessageClicked -> stringResource(id = R.string.Notifications_NC_GoToMessages)
            DismissType.DocumentClicked -> stringResource(id = R.string.Notifications_NC_GoToDocuments)
            // Cancel has no label text, yet still renders as a clickable row if it is in the list.
            DismissType.Cancel -> ""
        }
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
@JvmName("choiceSheet")
fun ItemsBottomSheet(
    showSheet: Boolean,
    items: ArrayList<DismissType>,
    onItemClick: (DismissType) -> Unit
) {
    val modalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { newValue ->
            if (newValue == ModalBottomSheetValue.Hidden) {
                // Every proposed state is accepted; a move to Hidden first reports Cancel to the
                // caller.
                onItemClick(DismissType.Cancel)
                true
            } else {
                true
            }
        }
    )

    // Restarts whenever showSheet changes, animating the sheet open or closed to match it.
    LaunchedEffect(showSheet) {
        if (showSheet) {
            modalBottomSheetState.show()
        } else {
            modalBottomSheetState.hide()
        }
    }

    AppTheme(false) {
        NotificationsBottomSheet(
            modalSheetState = modalBottomSheetState,
            modalSheetContent = ModalSheetContent(items, onItemClick)
        )
    }
}

@Composable
@JvmName("closeableSheet")
fun SheetTitleRow(title: String, onClose: () -> Unit) {
    // The close button sits before the title, and the heading semantics let accessibility services
    // treat the title as a heading.
    Row(verticalAlignment = Alignment.CenterVertically) {
        StyledButton(
            style = ButtonStyle.FlatCompact,
            text = stringResource(id = R.string.G_Close),
            onClick = { onClose() }
        )
        UnclickableButtonRow(
            modifier = Modifier
                .padding(horizontal = Dimens.titleHorizontalPadding)
                .semantics { heading() },
            textLabel = title
        )
    }
}
