/*
 * Builds the card settings section: an optional remove-card row followed by a manage-card row that
 * shows the profile's current status. profileSettingsItem stacks both rows inside AppTheme(false)
 * and passes each click callback to its own row. manageCardItem gets its status text and colour
 * from the ProfileState helpers. When no description applies, it shows only the title.
 */
@file:JvmName("MelleNixComposables")

package app.mellenix.ui2

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import compose.theme.AppColors
import theme.AppTheme
import compose.theme.AppTypography
import app.util.ComposeUtils
import app.compose.Dimens
import app.enrolment.ProfileState
import app.enrolment.SettingsItemState
import app.ui.widgets.showPlainText
import app.ui.button.LabelRow
import nb.features.mellenix.R as MelleNixR
import faq.model.common.uitoolkit.R

@Composable
internal fun profileSettingsItem(
    profileState: ProfileState,
    settingsItemState: SettingsItemState,
    onSettingsClick: () -> Unit,
    onManageCardClick: () -> Unit
) {
    AppTheme(false) {
        Column {
            // When showRemoveFromMelleNixItem is false, this draws nothing and the column holds
            // just the manage-card row.
            settingsItemState.buildSettingsItem(onClick = onSettingsClick)
            manageCardItem(
                modifier = Modifier,
                profileState = profileState,
                onClick = onManageCardClick
            )
        }
    }
}

/** The remove-card settings row, drawn only when the state allows removing the card. */
@Composable
internal fun SettingsItemState.buildSettingsItem(onClick: () -> Unit) {
    if (showRemoveFromMelleNixItem) {
        LabelRow(
            modifier = Modifier.clickable { onClick() },
            text = stringResource(R.string.Cards_MelleNix_Manage_Card_Remove_Title),
            icon = MelleNixR.drawable.credit_card,
        )
    }
}

@Composable
internal fun manageCardItem(
    modifier: Modifier,
    profileState: ProfileState,
    onClick: () -> Unit
) {
    // clickable comes before both paddings, so the touch area and ripple cover the padded space as
    // well as the content.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(start = Dimens.itemSpacing)
            .padding(vertical = Dimens.rowPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is decorative and is tinted from a colour resource, so the drawable's own
        // colours are replaced.
        Image(
            painter = painterResource(id = R.drawable.bottomnavi_icon_profile),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .size(Dimens.iconSize),
            colorFilter = ColorFilter.tint(colorResource(id = com.cydalia.ncc.R.color.ncc_widget_icon))
        )
        Column(
            modifier = Modifier.padding(start = Dimens.rowPadding),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.Cards_MelleNix_Settings_Manage_Card_Title),
                color = ComposeUtils.selectThemeColorInverse(AppColors.textPrimary, AppColors.textPrimaryDark),
                style = AppTypography.itemTitle
            )
            // The status line appears only for UP_TO_DATE and UPDATE_REQUIRED; for every other
            // status the description is null, so the title stands alone.
            profileState.statusDescription()?.let {
                showPlainText(
                    modifier = modifier,
                    color = profileState.statusColor(),
                    text = it
                )
            }
        }
    }
}
