package app.mellenix.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.di.modules.DisputeViewModel
import compose.components.PrimaryButton
import compose.theme.AppColors
import compose.theme.AppTypography
import compose.theme.Dimens
import faq.model.common.uitoolkit.R

/**
 * Body of the review card: the missing-field error (when the email or phone number is blank), the
 * user's name, email and phone number, then the provider's description.
 */
@Composable
internal fun ReviewContent(
    state: DisputeViewModel.UserState,
    showBanner: Boolean,
    showSteps: Boolean,
    stepsState: DisputeViewModel.ProviderState,
) {
    Column(modifier = Modifier.padding(Dimens.cardPadding)) {
        // showBanner flags a blank email and showSteps a blank phone number.
        if (showBanner || showSteps) {
            ErrorContent(showPhoneNumber = showSteps, showEmail = showBanner)
            Spacer(Modifier.height(Dimens.spacingMedium))
        }
        ReviewField(stringResource(R.string.Cards_MelleNix_Enrol_Review_Details_Section_Personal), state.name)
        ReviewField(stringResource(R.string.Cards_MelleNix_Enrol_Review_Details_Section_Email), state.email.orEmpty())
        ReviewField(stringResource(R.string.G_PhoneNumber), state.phoneNumber.orEmpty())
        Spacer(Modifier.height(Dimens.spacingMedium))
        // The description names what the card's provider receives; unknown providers get the common text.
        val description = when (stepsState.providerId) {
            "mastercard" -> R.string.Cards_MelleNix_Enrol_Review_Details_Mastercard_Description
            "visa" -> R.string.Cards_MelleNix_Enrol_Review_Details_Visa_Description
            else -> R.string.Cards_MelleNix_Enrol_Review_Details_Common_Description
        }
        Text(text = stringResource(description), color = AppColors.primaryContent, style = AppTypography.cardText)
    }
}

/** One labelled value of the review card. */
@Composable
private fun ReviewField(label: String, value: String) {
    Text(
        text = label,
        modifier = Modifier.padding(top = Dimens.textSpacing),
        color = AppColors.primaryContent,
        style = AppTypography.cardText
    )
    Text(text = value, color = AppColors.primaryContent, style = AppTypography.body)
}

/** The verify button, shown only when [showDetails] is set. */
@Composable
internal fun StepsButtons(showDetails: Boolean, onConfirm: () -> Unit) {
    if (showDetails) {
        PrimaryButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.Cards_MelleNix_Enrol_Review_Details_Verify),
            onClick = onConfirm
        )
    }
}

/** The edit link under the buttons, shown only when [showFooter] is set. */
@Composable
internal fun StepsFooter(showFooter: Boolean, onDismiss: () -> Unit) {
    if (showFooter) {
        TextButton(onClick = onDismiss, modifier = Modifier.fillMaxWidth()) {
            Text(text = stringResource(R.string.Cards_MelleNix_Enrol_Review_Details_Edit), style = AppTypography.body)
        }
    }
}

/** Stacks the given button slots in order, full width and centred, with a small gap between them. */
@Composable
internal fun ButtonsLayout(buttons: List<@Composable () -> Unit>) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.cardPadding),
        verticalArrangement = Arrangement.spacedBy(Dimens.spacingSmall),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        buttons.forEach { it() }
    }
}
