package app.cards.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import compose.theme.AppColors
import compose.theme.AppTypography
import compose.theme.Dimens
import faq.model.common.uitoolkit.R

/**
 * The online (internet) usage row of the card settings: the title with [text] below it. Where the
 * card's online usage is a plain on/off setting ([checked]) the row carries a switch showing
 * [active] that hands the new value to [onChange]; otherwise the whole row opens the card's
 * online usage settings through [onClick]. A row that is not [enabled] (the card is not active)
 * is greyed out and ignores input.
 */
@Composable
fun InternetUsageSwitch(
    enabled: Boolean,
    checked: Boolean,
    active: Boolean,
    onChange: (Boolean) -> Unit,
    onClick: () -> Unit,
    text: String,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = enabled && !checked, onClick = onClick)
            .semantics(mergeDescendants = true) {}
            .padding(horizontal = Dimens.horizontalPadding, vertical = Dimens.verticalPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = stringResource(R.string.Cards_CardSettings_InternetUse),
                color = if (enabled) AppColors.textPrimary else AppColors.disabled,
                style = AppTypography.body,
            )
            if (text.isNotEmpty()) {
                Text(
                    text = text,
                    color = if (enabled) AppColors.textSecondary else AppColors.disabled,
                    style = AppTypography.caption,
                )
            }
        }
        if (checked) {
            Switch(
                checked = active,
                onCheckedChange = onChange,
                enabled = enabled,
            )
        }
    }
}
