@file:JvmName("NotificationItems")

package app.notifications3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.flow.NotificationItemsBuilder
import app.ui.modifier.clickableItem
import com.cydalia.nb.R
import com.cydalia.ncc.NccDoubleTextItem
import compose.theme.AppColors
import compose.theme.AppTypography
import compose.theme.Dimens
import notificationcenter.NotificationItemBinder
import notifications3.NotificationCardType
import notifications3.NotificationItem
import notifications3.NotificationUiState

/**
 * One row of the notification centre's list, drawn by the kind of [state]: a loading spinner, a
 * text, the title of the info section, a date header or a notification card.
 */
@Composable
fun NotificationRow(state: NotificationUiState, onNotificationClick: (NotificationItem) -> Unit) {
    when (state) {
        NotificationUiState.LoadingState -> Box(
            modifier = Modifier.fillMaxWidth().padding(vertical = Dimens.spacing),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator(color = AppColors.accent())
        }
        is NotificationUiState.TextState -> Text(
            text = stringResource(state.resource),
            modifier = Modifier.fillMaxWidth().padding(vertical = Dimens.spacing),
            textAlign = TextAlign.Center,
            style = AppTypography.caption,
            color = AppColors.secondaryText(),
        )
        NotificationUiState.TitleInfoSectionState ->
            SectionTitle(stringResource(R.string.Notifications_NC_InfoSection_Title))
        is NotificationUiState.DateState ->
            SectionTitle(NotificationItemsBuilder.formatEpochDate(state.date))
        is NotificationUiState.NotificationItemState ->
            NotificationCard(state.notification, state.isFirst, state.isLast, onNotificationClick, Modifier)
    }
}

/** A line of [text] in the list, drawn as the list's text rows are, on [modifier]. */
@Composable
fun NotificationText(text: String, modifier: Modifier) {
    Text(
        text = text,
        modifier = modifier.fillMaxWidth().padding(vertical = Dimens.spacing),
        textAlign = TextAlign.Center,
        style = AppTypography.caption,
        color = AppColors.secondaryText(),
    )
}

/** A section title of the list ([SectionTitle]) for [title], under the name the list's Java lambdas call it by. */
@Composable
fun SectionHeader(title: String) = SectionTitle(title)

@Composable
private fun SectionTitle(title: String) {
    Text(
        text = title,
        modifier = Modifier.padding(top = Dimens.spacing, bottom = Dimens.SpacingSmall),
        style = AppTypography.subtitle,
        color = AppColors.text(),
    )
}

/**
 * A notification as a clickable card: the icon of its card type (with a dot while unread) and its
 * text. Cards of one group touch; only the first and the last round their outer corners, and a
 * gap follows the last.
 */
@Composable
fun NotificationCard(
    item: NotificationItem,
    isFirst: Boolean,
    isLast: Boolean,
    onNotificationClick: (NotificationItem) -> Unit,
    modifier: Modifier,
) {
    val top = if (isFirst) Dimens.cornerRadius else 0.dp
    val bottom = if (isLast) Dimens.cornerRadius else 0.dp
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = if (isLast) Dimens.spacing else 0.dp)
            .clip(RoundedCornerShape(topStart = top, topEnd = top, bottomStart = bottom, bottomEnd = bottom))
            .background(AppColors.cardBackground())
            .clickableItem { onNotificationClick(item) }
            .padding(Dimens.spacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        NotificationIcon(iconFor(item.resolveType().cardType), item.status != "READ")
        Spacer(Modifier.width(Dimens.spacing))
        // The bank's notifications carry no text of their own (descriptionText is transient): the
        // card shows the texts the list's binder gives the item's kind, as the list without the
        // renewal does.
        val context = LocalContext.current
        val text = remember(item) {
            val row = NotificationItemBinder().apply { itemView = createView(context); initViews(); bind(item) }.itemView as NccDoubleTextItem
            listOfNotNull(row.primaryText, row.infoText).joinToString("\n")
        }
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            style = AppTypography.body,
            color = AppColors.text(),
        )
    }
}

/** The icon [iconRes] of a notification, with a small accent dot at its corner when [showUnreadDot]. */
@Composable
fun NotificationIcon(iconRes: Int, showUnreadDot: Boolean) {
    Box {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(Dimens.iconSize),
            tint = AppColors.text(),
        )
        if (showUnreadDot) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(8.dp)
                    .clip(CircleShape)
                    .background(AppColors.accent()),
            )
        }
    }
}

/** The notification-centre icon (the nc_ drawables) of each card type. */
private fun iconFor(cardType: NotificationCardType): Int = when (cardType) {
    NotificationCardType.NORMAL,
    NotificationCardType.NEW_PAYMENT,
    NotificationCardType.NEW_PAYMENT_UNCONFIRMED -> R.drawable.nc_einvoice
    NotificationCardType.MESSAGE -> R.drawable.nc_envelope
    NotificationCardType.PROMOTION -> R.drawable.nc_promotion
    NotificationCardType.DISTURBANCE -> R.drawable.nc_traffic_cone
    NotificationCardType.MONTHLY_SUMMARY -> R.drawable.nc_insights
    NotificationCardType.NEW_DIRECTDEBIT_AMOUNT -> R.drawable.nc_amountlimitdirectdebit
    NotificationCardType.NEW_PAYMENT_FAILED,
    NotificationCardType.NEW_DIRECTDEBIT_REJECTED_FUNDS,
    NotificationCardType.NEW_DIRECTDEBIT_REJECTED_ACCOUNT,
    NotificationCardType.NEW_DIRECTDEBIT_REJECTED_LIMIT,
    NotificationCardType.NEW_PAYMENT_FAILED_FUNDS,
    NotificationCardType.NEW_PAYMENT_FAILED_ACCOUNT,
    NotificationCardType.NEW_PAYMENT_FAILED_LIMIT -> R.drawable.nc_error
    NotificationCardType.UNKNOWN -> R.drawable.nc_notificationbell
}
