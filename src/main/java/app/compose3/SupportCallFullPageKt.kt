/*
 * Shows a full-page call support screen chosen from a CallViewModel.CallStatus: a full-page
 * loading overlay, an error page, or an info page with start-call and decline buttons.
 * CallFullPageScreen is the entry point. It wraps everything in the theme and a background Box,
 * then hands the state's fields and callbacks, unchanged, to CallFullPageError or
 * CallFullPageInfo. Both pages use the same vertical layout: an icon, a centered title, a weighted
 * scrollable description, and a bottom button area with its own background.
 */
@file:JvmName("SupportCallFullPageKt")

package app.compose3

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import call.viewmodel.CallViewModel
import channel.hours.OpenAndCloseTime
import compose.theme.AppColors
import compose.theme.AppTheme
import compose.theme.AppTypography
import compose.theme.Dimens
import app.ui.button.ButtonComposables
import app.ui.button.ButtonStyle
import app.ui.button.LoadingOverlay
import app.ui.button.NccButtonGroupDefault
import app.ui.button.LoadingOverlayContent
import faq.model.common.uitoolkit.R
import nb.features.support.R as AppResources

@Composable
fun CallButtons(onCallClicked: () -> Unit, onDeclineClicked: () -> Unit) {
  Column(
    modifier =
      Modifier.fillMaxWidth().background(color = AppColors.background, shape = RectangleShape),
  ) {
    val startCallText = stringResource(R.string.MySupport_CallFullPage_StartCall)
    val declineCallText = stringResource(R.string.MySupport_CallFullPage_DeclineCall)
    // Keyed on both callbacks and both strings, so ButtonGroupContent is rebuilt only when one of
    // them changes, such as new text after a locale change or a new lambda from the caller;
    // otherwise each recomposition reuses the same object.
    val buttonGroupContent = remember(onCallClicked, onDeclineClicked, startCallText, declineCallText) {
      ButtonGroupContent(startCallText, declineCallText, onCallClicked, onDeclineClicked)
    }
    NccButtonGroupDefault(isFullWidth = true, content = buttonGroupContent)
  }
}

@Composable
fun CallFullPageInfo(onCallClicked: () -> Unit, onDeclineClicked: () -> Unit) {
  Column {
    Image(
      painter = painterResource(AppResources.drawable.support_call_fullpage_icon),
      contentDescription = null,
      modifier =
        Modifier.fillMaxWidth()
          .padding(top = Dimens.spacingSmall)
          .align(Alignment.CenterHorizontally),
      contentScale = ContentScale.Fit,
    )
    Text(
      text = stringResource(R.string.MySupport_CallFullPage_Title),
      modifier =
        Modifier.fillMaxWidth()
          .padding(start = Dimens.spacingMedium, top = Dimens.spacingSmall, end = Dimens.spacingMedium)
          .align(Alignment.CenterHorizontally),
      color = AppColors.textPrimary,
      textAlign = TextAlign.Center,
      style = AppTypography.titleStyle.copy(fontSize = Dimens.titleFontSize),
    )
    Text(
      text = stringResource(R.string.MySupport_CallFullPage_Description),
      modifier =
        Modifier.fillMaxWidth()
          .weight(1.0f, fill = true)
          .verticalScroll(rememberScrollState())
          .padding(Dimens.spacingSmall),
      color = AppColors.textPrimary,
      textAlign = TextAlign.Center,
      style = AppTypography.bodyStyle,
    )
    // Placed after the weighted description, so the buttons take only their natural height at the
    // bottom of the page.
    CallButtons(onCallClicked = onCallClicked, onDeclineClicked = onDeclineClicked)
  }
}

@Composable
fun CallFullPageError(
  failedToFetchCallStatus: Boolean,
  noCallPermission: Boolean,
  serviceCenterNumber: String?,
  callOpenAndCloseTime: OpenAndCloseTime?,
  onClose: () -> Unit,
) {
  Column {
    Image(
      painter = painterResource(AppResources.drawable.support_call_fullpage_error_icon),
      contentDescription = null,
      modifier =
        Modifier.fillMaxWidth()
          .padding(top = Dimens.spacingSmall)
          .align(Alignment.CenterHorizontally),
      contentScale = ContentScale.Fit,
    )
    // Flags are checked in order, so a fetch failure wins over a missing permission, and any other
    // case gets the closed title; for example, with both flags true the error title is shown.
    val title =
      when {
        failedToFetchCallStatus ->
          stringResource(R.string.MySupport_CallFullPage_ErrorTitle)
        noCallPermission ->
          stringResource(R.string.MySupport_CallFullPage_CallNoPermissionTitle)
        else ->
          stringResource(R.string.MySupport_CallFullPage_CallClosedTitle)
      }
    Text(
      text = title,
      modifier =
        Modifier.fillMaxWidth()
          .padding(start = Dimens.spacingMedium, top = Dimens.spacingSmall, end = Dimens.spacingMedium)
          .align(Alignment.CenterHorizontally),
      color = AppColors.textPrimary,
      textAlign = TextAlign.Center,
      style = AppTypography.titleStyle.copy(fontSize = Dimens.titleFontSize),
    )
    // Uses the same precedence as the title, but the closed case is split by whether an opening
    // time is known.
    val description =
      when {
        failedToFetchCallStatus -> stringResource(R.string.MySupport_CallFullPage_ErrorDescription)
        // A null serviceCenterNumber is passed to the format string as an empty string, so the
        // message still renders without a number.
        noCallPermission -> stringResource(
          R.string.MySupport_CallFullPage_CallNoPermissionDescription,
          serviceCenterNumber ?: "",
        )
        // Being a parameter, callOpenAndCloseTime is smart-cast to non-null here; weekday,
        // openTime and closeTime fill the format arguments in that order.
        callOpenAndCloseTime != null -> stringResource(
          R.string.MySupport_CallFullPage_CloseWithNextOpeningTime,
          callOpenAndCloseTime.weekday,
          callOpenAndCloseTime.openTime,
          callOpenAndCloseTime.closeTime,
        )
        else -> stringResource(R.string.MySupport_CallFullPage_CloseDescription)
      }
    // Unlike the info page, no textAlign is set here, so this text uses the default alignment
    // rather than centered.
    Text(
      text = description,
      modifier =
        Modifier.fillMaxWidth()
          .weight(1.0f, fill = true)
          .verticalScroll(rememberScrollState())
          .padding(Dimens.spacingSmall),
      color = AppColors.textPrimary,
      style = AppTypography.bodyStyle,
    )
    Column(
      modifier =
        Modifier.fillMaxWidth().background(color = AppColors.background, shape = RectangleShape),
    ) {
      // The error page offers only this one button, and tapping it just calls onClose; there is no
      // retry or call action here.
      ButtonComposables.Button(
        modifier = Modifier.padding(vertical = Dimens.spacingMedium).align(Alignment.CenterHorizontally),
        style = ButtonStyle.Secondary,
        text = stringResource(R.string.G_Got_It),
        onClick = { onClose() },
      )
    }
  }
}

@Composable
fun CallFullPageScreen(
  uiState: CallViewModel.CallStatus,
  onCallClicked: () -> Unit,
  onCallDeclinedClicked: () -> Unit,
  onCloseClicked: () -> Unit,
) {
  // The screen passes false to AppTheme every time, whatever state it shows.
  AppTheme(false) {
    Box(
      modifier =
        Modifier.fillMaxWidth().background(color = AppColors.backgroundInverse, shape = RectangleShape)
    ) {
      // Loading is matched by equality, while Error and Success are matched by type; only the
      // Error branch reads fields from the state, which are passed straight to the error page.
      when (uiState) {
        CallViewModel.CallStatus.Loading -> LoadingOverlay(variant = LoadingOverlayContent.FullPage)

        is CallViewModel.CallStatus.Error ->
          CallFullPageError(
            failedToFetchCallStatus = uiState.failedToFetchCallStatus,
            noCallPermission = uiState.noCallPermission,
            serviceCenterNumber = uiState.serviceCenterNumber,
            callOpenAndCloseTime = uiState.callOpenAndCloseTime,
            onClose = onCloseClicked,
          )

        is CallViewModel.CallStatus.Success -> CallFullPageInfo(onCallClicked, onCallDeclinedClicked)
      }
    }
  }
}
