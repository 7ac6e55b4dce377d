/*
 * Builds card-style Compose pieces for a review-details step: an error panel with optional bullet
 * lines, a plain message panel, a single info row and a provider details card. ProviderDetailsCard
 * draws nothing of its own. It turns the user's email and phone into blank flags and passes them
 * to EnrolStepsContent inside AppTheme and a Surface, along with both state objects, the two CTA
 * flags and both click callbacks. The other functions share the same status icon and Dimens
 * spacing, so they look alike when stacked.
 */
package app.mellenix.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import sizes.IconSizes
import app.di.modules.DisputeViewModel
import app.util.ComposeUtils
import compose.theme.AppColors
import compose.theme.AppTheme
import compose.theme.AppTypography
import compose.theme.Dimens
import com.cydalia.ncc.R.drawable
import faq.model.common.uitoolkit.R.string as UiStrings

@Composable
fun ErrorContent(showPhoneNumber: Boolean, showEmail: Boolean) {
    // The clip gives the background rounded card corners, since the Surface gets no shape of its
    // own.
    Surface(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .clip(RoundedCornerShape(Dimens.cardCornerRadius)),
        color = ComposeUtils.selectThemeColor(AppColors.errorBackground, AppColors.errorBackgroundDark),
        content = {
            Column(
                modifier = Modifier.padding(Dimens.cardPadding),
                horizontalAlignment = Alignment.Start
            ) {
                Row {
                    // Top alignment keeps the icon level with the first line of the heading when
                    // the heading wraps or bullets follow it.
                    Icon(
                        painter= painterResource(drawable.ncc_status_info),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.Top)
                            .size(IconSizes.statusIcon),
                        tint = AppColors.primaryContent
                    )
                    Column(
                        modifier = Modifier
                    ){
                        // The generic heading always shows, and the bullets below only name which
                        // fields apply.
                        Text(text = stringResource(UiStrings.Cards_MelleNix_Enrol_Review_Details_Error_Generic),
                            modifier = Modifier.padding(start = Dimens.textSpacing , top = Dimens.textSpacing),
                            color = ComposeUtils.selectThemeColor(AppColors.primaryContent, AppColors.primaryContent),
                            style = AppTypography.cardText
                        )
                        // The two flags are independent. Both false shows the heading alone, and
                        // both true lists phone first, then email.
                        if (showPhoneNumber) {
                            BulletItem(stringResource(UiStrings.G_PhoneNumber))
                        }
                        if (showEmail) {
                            BulletItem(stringResource(UiStrings.Cards_MelleNix_Enrol_Review_Details_Section_Email))
                        }
                    }
                }
            }
        },
    )
}

@Composable
fun BulletItem(text: String) {
    // The bullet character is added here, and the padding matches the heading's, so items line up
    // under it with even gaps.
    Text(
        text = "• $text",
        modifier = Modifier.padding(start = Dimens.textSpacing, top = Dimens.textSpacing),
        color = ComposeUtils.selectThemeColor(AppColors.primaryContent, AppColors.primaryContent),
        style = AppTypography.cardText
    )
}

@Composable
fun ErrorMessage(text: String) {
    // Same card shape as ErrorContent, but with the message background and caller-supplied text
    // instead of fixed strings and bullets.
    Surface(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .clip(RoundedCornerShape(Dimens.cardCornerRadius)),
        color = ComposeUtils.selectThemeColor(AppColors.messageBackground, AppColors.messageBackgroundDark),
        content = {
            Column(modifier = Modifier.padding(Dimens.cardPadding)) {
                Row {
                    Icon(
                        painter= painterResource(drawable.ncc_status_info),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.Top)
                            .size(IconSizes.statusIcon)
                    )
                    Column {
                        Text(text = text,
                           modifier = Modifier.padding(start = Dimens.textSpacing , top = Dimens.textSpacing),
                            style = AppTypography.cardText)
                    }
                }
            }
        },
    )
}

@Composable
fun InfoRow(text: String) {
    // Unlike the cards, this row has no Surface or padding. Icon and text are both centred
    // vertically so one line of infoText sits level with the icon, and both use infoContent.
    Row {
        Icon(
            painter = painterResource(drawable.ncc_status_info),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .size(IconSizes.statusIcon),
            tint = AppColors.infoContent
        )
        Text(
            text = text, modifier = Modifier.align(Alignment.CenterVertically),
            color = AppColors.infoContent,
            style = AppTypography.infoText
        )
    }
}

// ---------------------------
// Card
// ---------------------------
@Composable
fun ProviderDetailsCard(providerState:  DisputeViewModel.ProviderState,
                        userState: DisputeViewModel.UserState,
                        CTAContinue : Boolean,
                        CTAEdit : Boolean,
                        onClickContinue:() -> Unit,
                        onClickEdit: () -> Unit) {
    // isNullOrBlank treats null, empty and whitespace-only values alike, so "  " counts as missing
    // just like null.
    val emailBlank = (userState.email.isNullOrBlank())
    val phoneBlank = (userState.phoneNumber.isNullOrBlank())
    AppTheme(false) {
        // EnrolStepsContent takes these arguments by position, with the CTA flags and callbacks
        // interleaved: CTAEdit, then onClickContinue, then CTAContinue, then onClickEdit. Swapping
        // the two flags or the two callbacks would still compile but would pair the wrong flag or
        // action.
        Surface(
            color = ComposeUtils.selectThemeColor(AppColors.cardBackground, AppColors.primaryContent),

            content = {
                EnrolStepsContent(userState, emailBlank, phoneBlank, providerState,CTAEdit,onClickContinue, CTAContinue, onClickEdit )
                 },)
    }
}
