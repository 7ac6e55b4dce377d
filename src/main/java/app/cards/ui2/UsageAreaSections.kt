package app.cards.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import compose.theme.AppColors
import compose.theme.AppTypography
import compose.theme.Dimens

/**
 * One row of the usage-area settings: the [label] with its [hint] below. The whole row is the
 * click target, read as one item; a row that is not [enabled] is greyed out and ignores clicks.
 */
@Composable
fun SettingsItem(
    label: String,
    hint: String?,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = enabled, onClick = onClick)
            .semantics(mergeDescendants = true) {}
            .padding(horizontal = Dimens.horizontalPadding, vertical = Dimens.verticalPadding)
    ) {
        Text(
            text = label,
            color = if (enabled) AppColors.textPrimary else AppColors.disabled,
            style = AppTypography.body,
        )
        if (!hint.isNullOrEmpty()) {
            Text(
                text = hint,
                color = if (enabled) AppColors.textSecondary else AppColors.disabled,
                style = AppTypography.caption,
            )
        }
    }
}
