/*
 * Renders a pre-call savings screen from a call UI state: a full-screen loader while loading, an
 * error banner with a retry button, or, on success, an image, a title, a scrollable message and
 * call and booking actions. SavingsContent picks the branch, SavingsDetails lays out the content
 * column, and SavingsCallActions builds the action area, receiving the success state's flags and
 * permissions unchanged. The device orientation, read from LocalConfiguration, decides whether the
 * image appears and whether the buttons stack vertically or sit side by side in a row. Clicks are
 * only forwarded to the caller's lambdas, and the only state kept here is the message's scroll
 * position.
 */
@file:JvmName("SavingsContentKt")

package app.compose.content

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.ui.button.Button
import app.ui.button.ButtonStyle
import app.ui.button.InfoBanner
import app.ui.button.LoaderVariant
import app.ui.button.LoadingOverlay
import app.calls.CallViewModel
import compose.theme.AppColors
import compose.theme.AppTypography
import compose.theme.AppTheme
import compose.theme.Dimens
import faq.model.common.uitoolkit.R
import nb.features.offer.R as AppResources
import channel.hours.OpenAndCloseTime
import app.model2.AccessPermissions

/**
 * Chooses what to draw purely from uiState. The openAndCloseTime argument is used only in the
 * Success branch, so it has no effect while the screen is loading or showing an error.
 */
@Composable
fun SavingsContent(
    uiState: CallViewModel.CallUiState,
    openAndCloseTime: OpenAndCloseTime?,
    onRetryClicked: () -> Unit,
    onCallClicked: () -> Unit,
    onTelraRixClicked: (AccessPermissions) -> Unit,
) {
    // The theme is given darkTheme = false rather than a value taken from the system, so this
    // screen's colors do not follow the device's dark-mode setting.
    AppTheme(darkTheme = false) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = AppColors.background(), shape = RectangleShape)
        ) {
            when (uiState) {
                CallViewModel.CallUiState.Loading -> LoadingOverlay(variant = LoaderVariant.FullScreen)
                // The banner's single button calls onRetryClicked directly. Nothing here changes
                // uiState; the screen only updates when the caller supplies a new state.
                CallViewModel.CallUiState.Error -> {
                    InfoBanner(
                        body = stringResource(R.string.error_general),
                        primaryButtonText = stringResource(R.string.G_Retry),
                        onButtonClick = onRetryClicked
                    )
                }
                is CallViewModel.CallUiState.Success -> {
                    // The arguments after openAndCloseTime are positional and must stay in
                    // SavingsDetails' parameter order. The three Booleans share a type, so
                    // swapping isCallOpen and isTelraRixAllowed would still compile but would wire
                    // the wrong flag to each button.
                    SavingsDetails(
                        openAndCloseTime = openAndCloseTime,
                        uiState.isCallAllowed,
                        uiState.isCallOpen,
                        uiState.isTelraRixAllowed,
                        uiState.meetingPermissions,
                        onCallClicked,
                        onTelraRixClicked,
                    )
                }
            }
        }
    }
}

/**
 * Stacks the optional image, the title, the message and the action area in one Column. Every
 * argument except openAndCloseTime is only passed through to SavingsCallActions.
 */
@Composable
internal fun SavingsDetails(
    openAndCloseTime: OpenAndCloseTime?,
    isCallAllowed: Boolean,
    isCallOpen: Boolean,
    isTelraRixAllowed: Boolean,
    accessPermissions: AccessPermissions,
    onCallClicked: () -> Unit,
    onTelraRixClicked: (AccessPermissions) -> Unit,
) {
    Column {
        // The image is added only in portrait. In landscape the title becomes the first child, so
        // less vertical space goes to the picture.
        if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Image(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Dimens.contentSpacing)
                    .align(Alignment.CenterHorizontally),
                painter = painterResource(id = AppResources.drawable.savings),
                contentDescription = null,
                contentScale = ContentScale.Crop,
            )
        }
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = Dimens.horizontalPadding,
                    top = Dimens.contentSpacing,
                    end = Dimens.horizontalPadding,
                )
                .align(Alignment.CenterHorizontally),
            text = stringResource(R.string.OneToOneMessage_PreAuthCall_Savings_MessageTitle),
            color = AppColors.textPrimary(),
            textAlign = TextAlign.Center,
            style = AppTypography.title.copy(fontSize = Dimens.titleFontSize),
        )
        // weight(1f) gives the message whatever height the other children leave free.
        // verticalScroll lets long text scroll inside that space instead of pushing the actions
        // off screen. Because the padding is applied after the scroll modifier, the padding
        // scrolls along with the text.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(Dimens.contentSpacing),
            text = stringResource(R.string.OneToOneMessage_PreAuthCall_Savings_Message),
            color = AppColors.textPrimary(),
            style = AppTypography.body,
        )
        // Uses the same positional order as this function's own parameters, so the three Booleans
        // must keep that order at both call sites.
        SavingsCallActions(
            openAndCloseTime,
            isCallAllowed,
            isCallOpen,
            isTelraRixAllowed,
            accessPermissions,
            onCallClicked,
            onTelraRixClicked,
        )
    }
}

/**
 * Draws the optional opening-hours line and the call and booking buttons on a surface-colored
 * strip, followed by a bottom spacer. If both isCallAllowed and isTelraRixAllowed are false, only
 * the hours line and the spacer remain.
 */
@Composable
internal fun SavingsCallActions(
    openAndCloseTime: OpenAndCloseTime?,
    isCallAllowed: Boolean,
    isCallOpen: Boolean,
    isTelraRixAllowed: Boolean,
    accessPermissions: AccessPermissions,
    onCallClicked: () -> Unit,
    onTelraRixClicked: (AccessPermissions) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = AppColors.surface(), shape = RectangleShape),
    ) {
        // The hours line is omitted when openAndCloseTime is null. Otherwise weekday, openTime and
        // closeTime fill the string's format arguments in that order.
        openAndCloseTime?.let {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Dimens.contentSpacing)
                    .align(Alignment.CenterHorizontally),
                text = stringResource(
                    R.string.OneToOneMessage_PreAuthCall_Savings_CallOpeningTime,
                    it.weekday,
                    it.openTime,
                    it.closeTime
                ),
                color = AppColors.textPrimary(),
                textAlign = TextAlign.Center,
                style = AppTypography.caption,
            )
        }
        // In portrait the buttons are full width and stacked, with call above booking. In
        // landscape they sit side by side, sized to their content, with booking on the left and
        // call on the right.
        if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (isCallAllowed) {
                // Whether the button is shown and whether it can be pressed are separate checks.
                // For example, isCallAllowed = true with isCallOpen = false shows the call button
                // disabled.
                Button(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = Dimens.horizontalPadding,
                            top = Dimens.buttonTopPadding,
                            end = Dimens.horizontalPadding,
                        )
                        .align(Alignment.CenterHorizontally),
                    enabled = isCallOpen,
                    text = stringResource(R.string.OneToOneMessage_PreAuthCall_Savings_CTA_Call),
                    onClick = onCallClicked,
                )
            }
            if (isTelraRixAllowed) {
                // The booking button has no enabled condition. Its lambda captures
                // accessPermissions and hands that value to onTelraRixClicked on each click.
                Button(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = Dimens.horizontalPadding,
                            top = Dimens.buttonTopPadding,
                            end = Dimens.horizontalPadding,
                        )
                        .align(Alignment.CenterHorizontally),
                    style = ButtonStyle.Secondary,
                    text = stringResource(R.string.OneToOneMessage_PreAuthCall_Savings_CTA_BookMeeting),
                    onClick = { onTelraRixClicked(accessPermissions) }
                )
            }
        } else {
            // The Row is not given fillMaxWidth, so it takes only the width of its buttons and is
            // centered within the Column.
            Row(
                modifier = Modifier
                    .padding(
                        start = Dimens.horizontalPadding,
                        top = Dimens.buttonTopPadding,
                        end = Dimens.horizontalPadding,
                    )
                    .align(Alignment.CenterHorizontally)
            ) {
                // The button order here is the reverse of the portrait branch. Keep both branches
                // in step when adding a new action.
                if (isTelraRixAllowed) {
                    Button(
                        modifier = Modifier.padding(horizontal = Dimens.horizontalPadding),
                        style = ButtonStyle.Secondary,
                        text = stringResource(R.string.OneToOneMessage_PreAuthCall_Savings_CTA_BookMeeting),
                        onClick = { onTelraRixClicked(accessPermissions) }
                    )
                }
                if (isCallAllowed) {
                    Button(
                        modifier = Modifier.padding(horizontal = Dimens.horizontalPadding),
                        enabled = isCallOpen,
                        text = stringResource(R.string.OneToOneMessage_PreAuthCall_Savings_CTA_Call),
                        onClick = onCallClicked,
                    )
                }
            }
        }
        // Adds a fixed gap below the last button so the surface background continues past it,
        // whichever buttons are shown.
        Spacer(modifier = Modifier
            .height(Dimens.bottomSpacing)
            .fillMaxWidth()
        )
    }
}
