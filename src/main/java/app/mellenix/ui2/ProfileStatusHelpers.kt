/*
 * Maps a profile's status to the status line under the manage-card row, returning the description
 * string and the colour to draw it in.
 */
package app.mellenix.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import mellenix.enrolment2.ProfileStatus
import compose.theme.AppColors
import app.util.ComposeUtils
import app.enrolment.ProfileState
import faq.model.common.uitoolkit.R

@Composable
internal fun ProfileState.statusColor(): Color =
    if (profileStatus == ProfileStatus.UP_TO_DATE) {
        ComposeUtils.selectThemeColorInverse(AppColors.positive, AppColors.positiveDark)
    } else ComposeUtils.selectThemeColorInverse(AppColors.warning, AppColors.warningDark)

@Composable
internal fun ProfileState.statusDescription(): String? =
    when (profileStatus) {
        ProfileStatus.UP_TO_DATE -> stringResource(id = R.string.Cards_MelleNix_Manage_Profile_UpToDate_Description)
        ProfileStatus.UPDATE_REQUIRED -> stringResource(id = R.string.Cards_MelleNix_Manage_Profile_Update_Description)
        else -> null
    }
