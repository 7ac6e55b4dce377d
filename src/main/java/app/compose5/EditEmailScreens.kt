/*
 * Builds the edit-email screen. EditEmailScreen collects the view model's flows with lifecycle
 * awareness and feeds their values to the stateless EditEmailForm, which shows either the editing
 * layout or a loading overlay. The confirm callback handles three cases. An unchanged address
 * records an interaction and clears state, an invalid one sets a field error, and a valid new one
 * is stored, switches the UI to loading and is submitted. Smaller composables draw the title,
 * input field, info box, dimming layer and confirm button.
 */
package app.compose5

import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.contactinfo.viewmodel.ContactInfoViewModel
import app.ui.button.ButtonComposables
import app.ui.button.SearchTextFieldWithDefaults
import app.ui.button.LabelRow
import app.ui.button.LoadingOverlay
import app.ui.button.alertMessage
import compose.theme.AppColors
import compose.theme.AppTheme
import compose.theme.AppTypography
import compose.theme.Dimens
import customer.ContactInfo
import faq.model.common.uitoolkit.R

@Composable
fun EditEmailScreen(viewModel: ContactInfoViewModel) {
    val errorMessage by viewModel.errorMessage.collectAsStateWithLifecycle()
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val updateSuccess by viewModel.updateSuccess.collectAsStateWithLifecycle()
    val showConfirmation by viewModel.showConfirmation.collectAsStateWithLifecycle()

    // The initial email is read directly from the profile rather than from a flow, so it only
    // seeds the text field state.
    EditEmailForm(
        initialEmail = viewModel.initialProfile.email,
        errorMessage = errorMessage,
        uiState = uiState,
        updateSuccess = updateSuccess,
        showConfirmation = showConfirmation,
        onError = { viewModel.mutableUpdateSuccess.value = null },
        onConfirm = { inputEmail: String
             ->
            // If no change
            if (inputEmail == viewModel.initialProfile.email) {
                // An unchanged address sends no submission and is only recorded as a button
                // interaction.
                Analytics.tracker.trackInteraction(
                    "confirm-contact-info-updates",
                    InteractionEvent.ComponentType.BUTTON,
                    "",
                    "no-email-or-phone-updates",
                    null,
                    null
                )
                viewModel.mutableContactInfo.value = null
                // Clears any field error and publishes a result holding null instead of submitting
                // anything.
                viewModel.mutableConsentResult.value = ContactInfoViewModel.ContactInfoUpdateResult(null)
                // Returns from the confirm lambda only, not from the composable.
                return@EditEmailForm
            }
            
            // Validate
            if (!viewModel.emailValidator.isValidEmail(inputEmail)) {
                 // The error is a string resource id. EmailField turns it into text and marks the
                 // field as in error, while the UI state stays on editing.
                 viewModel.mutableContactInfo.value = R.string.CustomerContactInfo_UpdateEmail_TextError
                 // Skips the reset, email assignment, switch to loading and submission that
                 // follow.
                 return@EditEmailForm
            }
            
            // Reset
            viewModel.mutableContactInfo.value = null
            // Update
            viewModel.email = inputEmail
            viewModel.mutableUiState.value = ContactInfoViewModel.UiState.LoadingState
            viewModel.submitContactInfo(ContactInfo(email = inputEmail))
        }
    )
}

/**
 * Stateless form driven entirely by its parameters. errorMessage and updateSuccess are string
 * resource ids, and null means nothing is shown.
 */
@Composable
fun EditEmailForm(
    initialEmail: String,
    errorMessage: Int?,
    uiState: ContactInfoViewModel.UiState?,
    updateSuccess: Int?,
    showConfirmation: Boolean,
    onError: () -> Unit,
    onConfirm: (String) -> Unit
) {
    // Remembered above the state switch, so typed text survives a switch to loading and back. The
    // initial value is used only on first composition.
    val email = rememberTextFieldState(initialEmail)
    
    AppTheme(false) {
        Box(modifier = Modifier.fillMaxSize().background(AppColors.surface)) {
            // Editing and loading each replace the whole content. A null state is treated as a
            // programming error, so the view model must set a state before this composes.
            when (uiState) {
                is ContactInfoViewModel.UiState.EditingState -> {
                    Column(modifier = Modifier.fillMaxSize().padding(Dimens.contentPadding)) {
                        // With weight(1f), the scrolling part takes the remaining height, which
                        // keeps the confirm button pinned below it.
                        Column(modifier = Modifier.verticalScroll(rememberScrollState()).weight(1f)) {
                            EditEmailTitle(Modifier.align(Alignment.CenterHorizontally))
                            EmailField(state = email, errorMessage = errorMessage)
                            EditEmailDescription(Modifier.align(Alignment.Start))
                        }
                        // The text is read when the button is clicked, so the latest input is
                        // submitted.
                        ConfirmDialog(
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            onConfirm = { onConfirm(email.text.toString()) }
                        )
                    }

                    // Dimmed overlay with the confirmation message on top
                    if (showConfirmation) {
                        // Drawn after the column in the same Box, so it covers the form. It must
                        // come before the text so the text stays above the dimming.
                        Divider()
                        ConfirmationText(Modifier.align(Alignment.Center))
                    }
                    
                    // A non-null id shows a closable alert in the error colour. Closing it calls
                    // onError, which sets the id back to null and hides the alert.
                    if (updateSuccess != null) {
                        alertMessage(
                            modifier = null,
                            message = stringResource(updateSuccess),
                            backgroundColor = AppColors.error,
                            closeable = true,
                            onClose = onError
                        )
                    }
                }
                is ContactInfoViewModel.UiState.LoadingState -> {
                     // Replaces the editing layout while a submission is in progress, so the form
                     // cannot be confirmed twice.
                     LoadingOverlay(message = stringResource(R.string.G_Please_Wait))
                }
                null -> throw NoWhenBranchMatchedException()
            }
        }
    }
}

@Composable
fun Divider(modifier: Modifier = Modifier) {
     // Fills the whole parent with black at half opacity.
     Box(modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.5f)))
}

@Composable
fun EmailField(modifier: Modifier = Modifier, state: TextFieldState, errorMessage: Int?) {
    Row(modifier = modifier.fillMaxWidth()) {
        // The error state follows whether an id is present, and that id is resolved to text only
        // when it is non-null. The email keyboard type is requested.
        SearchTextFieldWithDefaults(
            textState = state,
            label = stringResource(R.string.ProfileTab_Edit_UpdateEmail_TextTitle),
            errorText = errorMessage?.let { stringResource(it) } ?: "",
            isError = errorMessage != null,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email)
        )
    }
}

@Composable
fun EditEmailTitle(modifier: Modifier) {
    Text(
        text = stringResource(R.string.ProfileTab_EditEmail_Title),
        modifier = modifier.padding(Dimens.titlePadding),
        color = AppColors.text,
        fontSize = Dimens.titleFontSize,
        style = AppTypography.title
    )
}

@Composable
fun EditEmailDescription(modifier: Modifier) {
    // Padding comes before background in the chain, so the spacing lies outside the rounded info
    // background.
    LabelRow(
        modifier = modifier
            .padding(Dimens.descriptionPadding)
            .background(AppColors.infoSurface, RoundedCornerShape(Dimens.cornerRadius))
            .fillMaxWidth(),
        text = stringResource(R.string.ProfileTab_Edit_Description),
        icon = { Icon(Icons.Outlined.Info, contentDescription = null, modifier = modifier) }
    )
}

@Composable
fun ConfirmDialog(modifier: Modifier, onConfirm: () -> Unit) {
    // Shown as the primary button, with the click forwarded to the form's confirm handler.
    ButtonComposables.Button(
        text = stringResource(R.string.G_Confirm),
        onClick = { onConfirm() },
        modifier = modifier,
        primary = true
    )
}
