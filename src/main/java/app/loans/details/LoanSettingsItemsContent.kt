package app.loans.details

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import app.actions4.LoanManagementViewModel
import compose.theme.AppColors
import compose.theme.AppTypography
import compose.theme.Dimens

/**
 * One row of the loan settings list: the item's icon, its title with the description below it
 * (each only when present), and the whole row pressable, running the item's onPressed.
 */
@Composable
fun LoanSettingsItemsContent(item: LoanManagementViewModel.ListItem) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(role = Role.Button, onClick = item.onPressed)
            .padding(horizontal = Dimens.horizontalPadding, vertical = Dimens.verticalPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(item.iconRes),
            contentDescription = null,
            modifier = Modifier
                .size(Dimens.iconSize)
                .padding(end = Dimens.spacing2),
            tint = AppColors.primaryText(),
        )
        Column(modifier = Modifier.weight(1f)) {
            item.title?.let {
                Text(text = it, color = AppColors.primaryText(), style = AppTypography.primaryTextStyle)
            }
            item.description?.let {
                Text(text = it, color = AppColors.secondaryText(), style = AppTypography.secondaryTextStyle)
            }
        }
    }
}
