/*
 * Renders a full-screen sheet: in the editing state it shows a scrollable phone-number form with a
 * confirm button, plus an optional country-code picker, an optional confirmation overlay and an
 * optional dismissible error alert; in the loading state it shows only a waiting overlay. The
 * caller owns all state, and this code only writes expandedState and clears titleText.
 */
package app.compose5

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.clearText
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.stringResource
import compose.theme.AppColors
import compose.theme.Dimens
import app.contactinfo.viewmodel.ContactInfoViewModel
import app.ui.button.LoadingOverlay
import app.ui.button.MakeAlert
import faq.model.common.uitoolkit.R

/**
 * onConfirm gets titleText as oldPhone and subtitleText as newPhone, both turned into Strings when
 * the button is clicked.
 */
@Composable
internal fun SheetContent(
    uiState: ContactInfoViewModel.UiState,
    showBackButton: Boolean,
    errorRes: Int?,
    expandedState: MutableState<Boolean>,
    items: List<String>,
    selectedItems: List<String>,
    onItemClick: (String) -> Unit,
    titleText: TextFieldState,
    onConfirm: (oldPhone: String, newPhone: String) -> Unit,
    subtitleText: TextFieldState,
    iconRes: Int?,
    showLoading: Boolean,
    focusManager: FocusManager,
    onDismiss: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = AppColors.surface),
        contentAlignment = Alignment.TopStart
    ) {
        when (uiState) {
            is ContactInfoViewModel.UiState.EditingState -> {
                Box {
                    // Because the inner Column has weight(1f), it takes the height the button
                    // leaves free, so the button stays at the bottom while the form scrolls.
                    Column(
                        modifier = Modifier.padding(Dimens.sheetPadding)
                    ) {
                        // Scrollable form above the confirm button
                        Column(
                            modifier = Modifier
                                .verticalScroll(rememberScrollState())
                                .weight(1f)
                        ) {
                            EditPhoneNumberTitle(
                                modifier = Modifier.align(Alignment.CenterHorizontally)
                            )
                            // titleText feeds the country-code field and subtitleText the phone
                            // field. The done action clears focus and also closes the picker if it
                            // is open.
                            PhoneNumberFields(
                                countryCodeState = titleText,
                                phoneState = subtitleText,
                                phoneNumberError = iconRes,
                                canChangeCountryCode = showLoading,
                                onCountryCodeClick = { expandedState.value = true },
                                onDone = {
                                    focusManager.clearFocus()
                                    expandedState.value = false
                                }
                            )
                            EditDescription(
                                modifier = Modifier.align(Alignment.Start)
                            )
                        }
                        ConfirmButton(
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            onClick = { onConfirm(titleText.text.toString(), subtitleText.text.toString()) }
                        )
                    }
                    // The picker is drawn after the form inside the same Box, so the dim layer and
                    // the list cover the form. Tapping the dim layer closes the picker with no
                    // selection.
                    if (expandedState.value) {
                        PhoneNumberDimBox(onClick = { expandedState.value = false })
                        // onItemClick runs before clearText, so the caller's handler still sees
                        // the previous titleText. Only then is the field emptied and the picker
                        // closed.
                        CountryCodeList(
                            modifier = Modifier.align(Alignment.BottomCenter),
                            nordicCountryCodes = items,
                            restOfTheWorldCountryCodes = selectedItems,
                            onCountryCodeSelected = {
                                onItemClick(it)
                                titleText.clearText()
                                expandedState.value = false
                            }
                        )
                    }
                }
                // This sits in the outer Box after the form, so when showBackButton is true a dim
                // layer, passed no onClick, and a centred confirmation text cover the form and any
                // open picker.
                if (showBackButton) {
                    PhoneNumberDimBox()
                    ConfirmationText(
                        modifier = Modifier.align(Alignment.Center)
                    )
                }
                // The alert shows only for a non-null resource id. Dismissing it calls onDismiss,
                // and the alert stays until the caller passes a null errorRes.
                errorRes?.let { res ->
                    MakeAlert.alertMessage(
                        alertMsg = stringResource(id = res),
                        msgColor = AppColors.error,
                        isMessageDismissible = true,
                        onDismissMsg = onDismiss
                    )
                }
            }

            is ContactInfoViewModel.UiState.LoadingState -> {
                // LoadingState replaces the whole form, so there are no inputs or overlays while
                // it is shown.
                LoadingOverlay(message = stringResource(R.string.G_Please_Wait))
            }
        }
    }
}
