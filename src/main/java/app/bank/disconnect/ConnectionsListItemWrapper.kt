package app.bank.disconnect

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import compose.theme.AppColors
import summary.ConnectionsCardView

/**
 * One connection of the connections list: the bank's icon and name. [top] and [bottom] round the
 * corners of the first and last row; [index] is the one-based position, used as the row's test
 * tag. [expanded] also lists the connection's credentials by access type.
 */
@Composable
fun ConnectionsListItemWrapper(
    item: ConnectionsCardView,
    expanded: Boolean,
    modifier: Modifier = Modifier,
    top: Boolean,
    bottom: Boolean,
    index: Int,
) {
    val corner = 8.dp
    val shape = RoundedCornerShape(
        topStart = if (top) corner else 0.dp,
        topEnd = if (top) corner else 0.dp,
        bottomStart = if (bottom) corner else 0.dp,
        bottomEnd = if (bottom) corner else 0.dp,
    )
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(AppColors.surface(), shape)
            .testTag("connection_$index")
            .padding(16.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            if (item.bankIconRes != 0) {
                Image(
                    painter = painterResource(item.bankIconRes),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 16.dp),
                )
            }
            Text(text = item.displayName, color = AppColors.textPrimary())
        }
        if (expanded) {
            item.credentialInfos.forEach { credential ->
                Text(
                    text = credential.accessType.name,
                    color = AppColors.textPrimary(),
                    modifier = Modifier.padding(top = 4.dp),
                )
            }
        }
    }
}
