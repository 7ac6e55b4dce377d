/*
 * Compose building blocks for the enrolment review screen: rounded info and error banners, bullet
 * lines, an icon-and-text row, and an entry point that turns user fields into flags before handing
 * them to ReviewContentBody. The banners share one layout, a full-width clipped Surface holding an
 * icon beside a text column. The status banner reuses showBulletItem to list each flagged section
 * under its message. Colours come from AppColors, often through
 * ComposeUtils.selectThemeColorInverse, and spacing comes from Dimens.
 */
@file:JvmName("MelleNixComposables3")

package app.mellenix.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.cydalia.ncc.R as NccResources
import app.enrolment.IssueType
import app.enrolment.ProfileState
import app.enrolment.ProviderState
import app.enrolment.UserState
import compose.theme.Dimens as IconDimens
import faq.model.common.uitoolkit.R
import compose.theme.AppColors
import theme.AppTheme
import compose.theme.AppTypography
import theme.Dimens
import app.util.ComposeUtils
import app.payments.accounts.FormattedText

/**
 * Shows infoText in a full-width, info-coloured rounded card next to an info icon; the icon has a
 * null content description, so accessibility services treat it as decorative and read only the
 * text.
 */
@Composable
fun showInfoBanner(infoText: String) {
    Surface(
        modifier = Modifier.wrapContentHeight().fillMaxWidth(1f)
            .clip(RoundedCornerShape(Dimens.cornerRadius)),
        color = ComposeUtils.selectThemeColorInverse(AppColors.infoSurface, AppColors.infoSurfaceInverse)
    ) {
        Column(
            modifier = Modifier.padding(Dimens.contentPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Icon(
                    painter = painterResource(
                        NccResources.drawable.ncc_status_info
                    ),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.Top).size(IconDimens.statusIconSize)
                )
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = infoText,
                        modifier = Modifier.padding(start = Dimens.textPadding, top = Dimens.textPadding),
                        style = AppTypography.bannerText
                    )
                }
            }
        }
    }
}
/**
 * Renders one line of banner text prefixed with a bullet and a space, so "Address" becomes "•
 * Address"; its padding and style match the banner message, so bullets line up under it.
 */
@Composable
fun showBulletItem(s: String) {
    // Both options handed to the helper are statusContent.
    val textColor = ComposeUtils.selectThemeColorInverse(
        AppColors.statusContent, AppColors.statusContent
    )
    val pfx = "•"
    val text = "$pfx $s"
    Text(
        text = text,
        modifier = Modifier.padding(start = Dimens.textPadding, top = Dimens.textPadding),
        color = textColor,
        style = AppTypography.bannerText
    )
}
/**
 * Compact info line: an info icon followed by the text, both tinted with infoContent.
 */
@Composable
fun showInfoRow(s: String) {
    val contentColor = AppColors.infoContent
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Each child aligns itself to CenterVertically, which overrides the row's Top alignment
        // for that child, so the icon and the text are centred against each other.
        Icon(
            painter = painterResource(NccResources.drawable.ncc_status_info),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterVertically).size(IconDimens.statusIconSize),
            tint = contentColor
        )
        Text(
            text = s,
            modifier = Modifier.align(Alignment.CenterVertically),
            color = contentColor,
            style = AppTypography.infoRowText
        )
    }
}
/**
 * Entry point for the review body: computes the four contact flags here and renders
 * ReviewContentBody inside AppTheme with dynamicColor set to false.
 */
@Composable
internal fun showReviewContent(
    providerState: ProviderState,
    userState: UserState,
    profileState: ProfileState,
    loading: Boolean,
    onEditContact: () -> Unit,
    onEditAddress: () -> Unit
) {
    // isNullOrBlank treats null, an empty string and whitespace-only text alike, so a phone number
    // of "  " counts as not set.
    val notSetPhone = userState.formattedPhoneNumber.isNullOrBlank()
    val notSetEmail = userState.email.isNullOrBlank()
    // A verification flag is true only when the status equals FormattedText.UNVERIFIED; any other
    // value leaves it false.
    val notVerifiedPhone = userState.phoneNumberVerificationStatus == FormattedText.UNVERIFIED
    val notVerifiedEmail = userState.emailVerificationStatus == FormattedText.UNVERIFIED
    AppTheme(
        dynamicColor = false,
        content = {
            ReviewContentBody(
                profileState = profileState,
                userState = userState,
                onEditAddress = onEditAddress, onEditContact = onEditContact,
                loading = loading
                , notSetPhone = notSetPhone, notSetEmail = notSetEmail
                , notVerifiedPhone = notVerifiedPhone, notVerifiedEmail = notVerifiedEmail
            )
        }
    )
}
/**
 * Error-coloured banner with a message chosen from the issue arguments and one bullet for each
 * section whose flag is true.
 */
@Composable
fun showReviewDetailsStatus(
    issueType: IssueType,
    issueTypeNotFullySynchronized: Boolean,
    profileSynchronized: Boolean,
    addressSynchronized: Boolean,
    phoneSynchronized: Boolean,
    emailSynchronized: Boolean
) {
    val surfaceColor = ComposeUtils.selectThemeColorInverse(
        AppColors.errorSurface, AppColors.errorSurfaceInverse
    )
    Surface(
        modifier = Modifier.wrapContentHeight().fillMaxWidth(1f)
            .clip(RoundedCornerShape(Dimens.cornerRadius)),
        color = surfaceColor
    ) {
        Column(
            modifier = Modifier.padding(Dimens.contentPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // statusContent tints both the icon and the message, and showBulletItem gives the
            // bullets the same colour.
            val contentColor = AppColors.statusContent
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Icon(
                    painter = painterResource(
                        NccResources.drawable.ncc_status_info
                    ),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.Top).size(IconDimens.statusIconSize),
                    tint = contentColor
                )
                // issueTypeNotFullySynchronized takes precedence: if it is true and issueType is
                // MISSING_DATA, the update-required description is shown, and issueType is
                // consulted only when it is false.
                val bannerMessage = if (issueTypeNotFullySynchronized) {
                    stringResource(R.string.Cards_MelleNix_Enrol_Review_Details_Update_Required_Description)
                } else when (issueType) {
                    // NO_ISSUES gives an empty message, but the Text is still laid out, so its padding
                    // stays above any bullets.
                    IssueType.NO_ISSUES -> ""
                    // The when is an expression with no else branch, so it must cover every
                    // IssueType; adding a case to IssueType requires a message here.
                    IssueType.UNVERIFIED_DATA -> stringResource(R.string.Cards_MelleNix_Enrol_Verify_Details_Error_Generic)
                    IssueType.MISSING_DATA -> stringResource(R.string.Cards_MelleNix_Enrol_Review_Details_Error_Generic)
                }
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = bannerMessage,
                        modifier = Modifier.padding(start = Dimens.textPadding, top = Dimens.textPadding),
                        color = ComposeUtils.selectThemeColorInverse(
                            contentColor, contentColor
                        ),
                        style = AppTypography.bannerText
                    )
                    // One bullet per flagged section
                    if (profileSynchronized) {
                        // Bullets always come in a fixed order: personal details, address, phone,
                        // email. If all four flags are false, the banner shows only the message.
                        showBulletItem(stringResource(R.string.Cards_MelleNix_Enrol_Review_Details_Section_Personal))
                    }
                    if (addressSynchronized) {
                        // The address and phone labels use the general G_ strings, not the
                        // enrolment-specific ones.
                        showBulletItem(stringResource(R.string.G_Address))
                    }
                    if (phoneSynchronized) {
                        showBulletItem(stringResource(R.string.G_PhoneNumber))
                    }
                    if (emailSynchronized) {
                        showBulletItem(stringResource(R.string.Cards_MelleNix_Enrol_Review_Details_Section_Email))
                    }
                }
            }
        }
    }
}
