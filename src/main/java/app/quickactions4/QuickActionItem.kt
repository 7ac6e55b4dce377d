package app.quickactions4

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.quickactions.QuickAction
import compose.theme.AppColors
import compose.theme.AppTheme
import compose.theme.Dimens

/**
 * One cell of the quick actions grid: the action's icon above its label. A tap hands the action to
 * [onQuickActionClicked]. The icon keeps its own colours unless the action asks for the default
 * tint.
 */
@Composable
internal fun QuickActionItem(quickAction: QuickAction, onQuickActionClicked: (QuickAction) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onQuickActionClicked(quickAction) }
            .padding(vertical = Dimens.heightSpacing12),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The label below describes the action, so the icon needs no description of its own.
        Icon(
            painter = painterResource(id = quickAction.drawableResource),
            contentDescription = null,
            modifier = Modifier.size(Dimens.iconSizeMedium),
            tint = if (quickAction.tintIconWithDefaultColor) AppColors.primary else Color.Unspecified,
        )
        Spacer(modifier = Modifier.height(Dimens.heightSpacing8))
        Text(
            text = stringResource(quickAction.stringResource),
            style = AppTheme.typography.caption,
            textAlign = TextAlign.Center,
        )
    }
}
