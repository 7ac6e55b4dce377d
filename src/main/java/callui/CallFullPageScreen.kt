package callui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import call.viewmodel.CallViewModel
import compose.buttons.AppButton
import compose.theme.Dimens
import faq.model.common.uitoolkit.R

/**
 * The "call customer service" page for [callFullPageState]: a spinner while the call status loads;
 * when a call can be made, the start button ([onRequestCall]) and the decline button
 * ([onNavigateBack]); otherwise why no call can be made: the service is closed (with its next
 * opening time when known), the user may not call (with the service center's number when known),
 * or the status could not be fetched (with a retry button, [onRetry]).
 */
@Composable
fun CallFullPageScreen(
    callFullPageState: CallViewModel.CallStatus,
    onRetry: () -> Unit,
    onRequestCall: () -> Unit,
    onNavigateBack: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(Dimens.contentPadding),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(Dimens.contentPadding),
    ) {
        when (callFullPageState) {
            CallViewModel.CallStatus.Loading -> CircularProgressIndicator()
            CallViewModel.CallStatus.Success -> {
                CallPageText(stringResource(R.string.MySupport_CallFullPage_Title), title = true)
                CallPageText(stringResource(R.string.MySupport_CallFullPage_Description))
                AppButton(onClick = onRequestCall, text = stringResource(R.string.MySupport_CallFullPage_StartCall))
                AppButton(onClick = onNavigateBack, text = stringResource(R.string.MySupport_CallFullPage_DeclineCall))
            }
            is CallViewModel.CallStatus.Error -> when {
                callFullPageState.failedToFetchCallStatus -> {
                    CallPageText(stringResource(R.string.MySupport_CallFullPage_ErrorTitle), title = true)
                    CallPageText(stringResource(R.string.MySupport_CallFullPage_ErrorDescription))
                    AppButton(onClick = onRetry, text = stringResource(R.string.G_TryAgain_Button))
                }
                callFullPageState.noCallPermission -> {
                    CallPageText(stringResource(R.string.MySupport_CallFullPage_CallNoPermissionTitle), title = true)
                    CallPageText(
                        stringResource(
                            R.string.MySupport_CallFullPage_CallNoPermissionDescription,
                            callFullPageState.serviceCenterNumber.orEmpty(),
                        )
                    )
                }
                else -> {
                    CallPageText(stringResource(R.string.MySupport_CallFullPage_CallClosedTitle), title = true)
                    val nextOpening = callFullPageState.callOpenAndCloseTime
                    CallPageText(
                        if (nextOpening != null) {
                            stringResource(
                                R.string.MySupport_CallFullPage_CloseWithNextOpeningTime,
                                nextOpening.weekday,
                                nextOpening.openTime,
                                nextOpening.closeTime,
                            )
                        } else {
                            stringResource(R.string.MySupport_CallFullPage_CloseDescription)
                        }
                    )
                }
            }
        }
    }
}

/** One line of the page's text; a [title] is set in the title size, in bold. */
@Composable
private fun CallPageText(text: String, title: Boolean = false) {
    if (title) {
        Text(text = text, fontSize = Dimens.titleFontSize, fontWeight = FontWeight.Bold)
    } else {
        Text(text = text)
    }
}
