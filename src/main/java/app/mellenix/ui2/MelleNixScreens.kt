/*
 * Compose rows for the MelleNix entries on a settings screen, plus the entry point that wraps them
 * in the app theme. SettingsContent applies AppTheme and hands its arguments to
 * SettingsContentLambda, which chooses which rows to show. EnrolmentSection and ManageSection
 * share one layout: a tinted icon followed by a text column. Each row reports taps only through
 * the callback it is given. ManageSection also reads ProfileState to decide whether to add a
 * status line.
 */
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
import com.cydalia.ncc.R as NccR
import app.enrolment.ProfileState
import faq.model.common.uitoolkit.R
import nb.features.mellenix.R as MelleNixR
import palette.selectThemeColorInverse
import mellenix.enrolment2.ProfileStatus
import settings.EnrolmentPromptState
import compose.theme.AppColors
import theme.AppTheme
import compose.theme.AppTypography
import theme.Dimens
import app.ui.widgets.showPlainText

/**
 * Row that runs navigateToEnrolment when tapped. Padding comes before clickable in the modifier
 * chain, so the start and vertical padding lie outside the tap area.
 */
@Composable
fun EnrolmentSection(navigateToEnrolment: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = Dimens.spacingRowStart)
            .padding(vertical = Dimens.spacingRowVertical)
            .clickable { navigateToEnrolment() },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The tint replaces the drawable's own colors with the widget icon color.
        Image(
            painter = painterResource(id = MelleNixR.drawable.ic_mellenix),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .size(Dimens.iconSize),
            colorFilter = ColorFilter.tint(colorResource(id = NccR.color.ncc_widget_icon)),
        )
        Column(
            modifier = Modifier.padding(start = Dimens.spacingTextStart),
        ) {
            // Unlike the title in ManageSection, this text sets an explicit font size as well as
            // the body style.
            Text(
                text = stringResource(id = R.string.Cards_MelleNix_Activate_Notification_CTA),
                color = selectThemeColorInverse(AppColors.textDefault, AppColors.textDefaultInverse),
                fontSize = Dimens.textSizeBody,
                style = AppTypography.body,
            )
        }
    }
}

/**
 * Row that runs navigateToManageMelleNix when tapped. Clickable comes before padding here, so the
 * whole padded row, padding included, responds to taps.
 */
@Composable
internal fun ManageSection(profileState: ProfileState, navigateToManageMelleNix: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { navigateToManageMelleNix() }
            .padding(start = Dimens.spacingRowStart)
            .padding(vertical = Dimens.spacingRowVertical),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(id = MelleNixR.drawable.ic_mellenix),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .size(Dimens.iconSize),
            colorFilter = ColorFilter.tint(colorResource(id = NccR.color.ncc_widget_icon)),
        )
        Column(
            modifier = Modifier.padding(start = Dimens.spacingTextStart),
        ) {
            Text(
                text = stringResource(id = R.string.Cards_MelleNix_Settings_Manage_Card_Title),
                color = selectThemeColorInverse(AppColors.textDefault, AppColors.textDefaultInverse),
                style = AppTypography.body,
            )
            // The status line appears only when the profile is not up to date and statusDescription
            // yields a value. Otherwise only the title shows.
            if (profileState.profileStatus == ProfileStatus.NOT_UP_TO_DATE) {
                // A null description skips the line. statusColor is read only when a line is
                // actually shown.
                profileState.statusDescription()?.let {
                    showPlainText(Modifier, profileState.statusColor(), it)
                }
            }
        }
    }
}

/**
 * The arguments are passed by name, so the order differs from the order in SettingsContentLambda
 * without mixing them up. The false flag is passed to AppTheme as it stands.
 */
@Composable
internal fun SettingsContent(
    settingsState: EnrolmentPromptState,
    profileState: ProfileState,
    onEnrolmentClick: () -> Unit,
    onManageClick: () -> Unit
) = AppTheme(false) {
    SettingsContentLambda(
        settingsState = settingsState,
        onEnrolmentClick = onEnrolmentClick,
        profileState = profileState,
        onManageClick = onManageClick
    )
}
