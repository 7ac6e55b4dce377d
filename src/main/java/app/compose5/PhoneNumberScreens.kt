/*
 * Builds the phone-number edit screen: PhoneNumberScreen reads StateFlow values and the initial
 * profile from ContactInfoViewModel, derives the starting country code and hands plain values and
 * callbacks to PhoneNumberInputContent. That composable owns the editable text states and the
 * dropdown flag, and layers the form, a dimmed backdrop with the country-code list, a loading
 * overlay and an error alert in one Box. Picking a code goes through CountryCodeSelectionHandler,
 * which updates the field and closes the list; confirming by button or keyboard action clears
 * focus and submits the current field texts to the view model.
 */
@file:JvmName("PhoneNumberScreens")

package app.compose5

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import app.contactinfo.viewmodel.ContactInfoViewModel
import app.contactinfo.viewmodel.ContactInfoViewModel.UiState
import app.payment.util.ContactPhoneUtils
import app.ui.button.ButtonComposables
import app.ui.button.InfoBanner
import app.ui.button.LabelRow
import app.ui.button.LoadingOverlay
import app.ui.button.SearchTextFieldWithDefaults
import app.ui.button.alertMessage
import androidx.compose.foundation.text.input.KeyboardActionHandler
import compose.theme.AppColors
import compose.theme.AppTheme
import compose.theme.AppTypography
import compose.theme.Dimens
import faq.model.common.uitoolkit.R
import nb.features.customerinformation.R as CustomerR

@Composable
fun PhoneNumberScreen(
    nordicCountryCodes: List<String>,
    restOfTheWorldCountryCodes: List<String>,
    viewModel: ContactInfoViewModel
) {
    // Each collectAsState subscription recomposes this screen when the view model emits a new
    // value.
    val phoneNumberError by viewModel.phoneNumberError.collectAsState()
    val uiState by viewModel.uiState.collectAsState()
    val errorMessage by viewModel.errorMessage.collectAsState()
    val updateSuccess by viewModel.updateSuccess.collectAsState()

    val config = viewModel.config
    // Variant 0 always uses the Danish dial code
    val countryCode = if (config.countryIndex() == 0) "+45" else viewModel.initialProfile.countryCode.ifEmpty { ContactPhoneUtils.dialCodeFor(config) }
    val phoneNumber = viewModel.initialProfile.phoneNumber

    val onDismissError = viewModel::onDismissError
    val onCountryCodeSelected = viewModel::onCountryCodeSelected
    // Wraps submission so the content layer gets a plain two-argument callback taking the code and
    // number as entered.
    val onConfirmClick = { code: String, number: String ->
        viewModel.submitContactInfo(code, number)
    }

    PhoneNumberInputContent(
        nordicCountryCodes = nordicCountryCodes,
        restOfTheWorldCountryCodes = restOfTheWorldCountryCodes,
        initialCountryCode = countryCode,
        initialPhoneNumber = phoneNumber,
        phoneNumberError = phoneNumberError,
        canChangeCountryCode = config.countryIndex() != 0,
        uiState = uiState,
        errorMessage = errorMessage,
        updateSuccess = updateSuccess != null,
        onDismiss = onDismissError,
        onCountryCodeSelected = onCountryCodeSelected,
        onConfirm = onConfirmClick
    )
}

@Composable
fun PhoneNumberInputContent(
    nordicCountryCodes: List<String>,
    restOfTheWorldCountryCodes: List<String>,
    initialCountryCode: String,
    initialPhoneNumber: String,
    phoneNumberError: Int?,
    canChangeCountryCode: Boolean,
    uiState: UiState,
    errorMessage: Int?,
    updateSuccess: Boolean,
    onDismiss: () -> Unit,
    onCountryCodeSelected: (String) -> Unit,
    onConfirm: (String, String) -> Unit
) {
    // rememberSaveable keeps the dropdown open or closed across configuration changes and
    // saved-state restoration.
    val isDropdownExpanded = rememberSaveable { mutableStateOf(false) }
    // The initial values are read only when these states are first created; later changes to
    // initialCountryCode or initialPhoneNumber do not overwrite what the user has typed.
    val actualCountryCode = rememberTextFieldState(initialCountryCode)
    val actualPhoneNumber = rememberTextFieldState(initialPhoneNumber)
    val focusManager = LocalFocusManager.current

    AppTheme(false) {
        // Shared by the button and the phone field's keyboard action; focus is dropped from the
        // fields first, and the texts are read at click time, not at composition time.
        val confirm = {
            focusManager.clearFocus()
            onConfirm(actualCountryCode.text.toString(), actualPhoneNumber.text.toString())
        }

        // Children of this Box are drawn in order, so the dim backdrop, list, loading overlay and
        // alert each sit above the form and above one another in that sequence.
        Box(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
            ) {
                EditPhoneNumberTitle(modifier = Modifier)

                if (updateSuccess) {
                    ConfirmationText(modifier = Modifier)
                } else {
                    EditDescription(modifier = Modifier)
                }

                PhoneNumberFields(
                    countryCodeState = actualCountryCode,
                    phoneState = actualPhoneNumber,
                    phoneNumberError = phoneNumberError,
                    canChangeCountryCode = canChangeCountryCode,
                    onDone = confirm,
                    onCountryCodeClick = { isDropdownExpanded.value = true }
                )

                ConfirmButton(modifier = Modifier.fillMaxWidth(), onClick = confirm)
            }

            // The dim box comes before the list, so the list is drawn on top and stays clickable;
            // tapping the backdrop closes the list without a selection.
            if (isDropdownExpanded.value) {
                PhoneNumberDimBox(onClick = { isDropdownExpanded.value = false })

                CountryCodeList(
                    modifier = Modifier.align(Alignment.BottomCenter),
                    nordicCountryCodes = nordicCountryCodes,
                    restOfTheWorldCountryCodes = restOfTheWorldCountryCodes,
                    onCountryCodeSelected = CountryCodeSelectionHandler(
                        onCountryCodeSelected,
                        actualCountryCode,
                        isDropdownExpanded
                    )
                )
            }

            // The overlay is shown only for LoadingState; every other state leaves the form
            // uncovered.
            if (uiState == UiState.LoadingState) {
                LoadingOverlay()
            }

            // errorMessage is a string resource id; the alert stays while it is non-null, and
            // closing it only forwards to onDismiss.
            if (errorMessage != null) {
                alertMessage(
                    modifier = Modifier.systemBarsPadding(),
                    message = stringResource(errorMessage),
                    backgroundColor = AppColors.error,
                    closeable = true,
                    onClose = { onDismiss() }
                )
            }
        }
    }
}

@Composable
fun PhoneNumberFields(
    countryCodeState: TextFieldState,
    phoneState: TextFieldState,
    phoneNumberError: Int?,
    canChangeCountryCode: Boolean,
    onDone: () -> Unit,
    onCountryCodeClick: () -> Unit
) {
    Row(modifier = Modifier.fillMaxWidth()) {
        // Weights 0.4 and 0.6 split the row between the code and number fields.
        SearchTextFieldWithDefaults(
            modifier = Modifier
                .testTag(CustomerR.id.edit_phone_number_country_code_input.toString())
                .weight(0.4f),
            textState = countryCodeState,
            label = stringResource(R.string.G_CountryCode),
            onClick = if (canChangeCountryCode) onCountryCodeClick else null
        )

        SearchTextFieldWithDefaults(
            modifier = Modifier.weight(0.6f),
            textState = phoneState,
            label = stringResource(R.string.CustomerContactInfo_PhoneNumber),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            errorText = phoneNumberError?.let { stringResource(it) } ?: "",
            isError = phoneNumberError != null,
            onKeyboardAction = KeyboardActionHandler { onDone() }
        )
    }
}

@Composable
fun ConfirmationText(modifier: Modifier) {
    LabelRow(
        modifier = modifier
            .padding(Dimens.confirmationPadding)
            .background(AppColors.surface(), RoundedCornerShape(Dimens.cornerRadius))
            .fillMaxWidth(),
        text = stringResource(R.string.ProfileTab_Confirmation),
        icon = {
            Icon(imageVector = Icons.Outlined.CheckCircle, contentDescription = null)
        }
    )
}

@Composable
fun EditPhoneNumberTitle(modifier: Modifier) {
    Text(
        text = stringResource(R.string.ProfileTab_EditPhoneNumber_Title),
        modifier = modifier.padding(Dimens.titlePadding),
        color = AppColors.textPrimary(),
        fontSize = Dimens.titleFontSize,
        style = AppTypography.title
    )
}

@Composable
fun CountryCodeList(
    modifier: Modifier,
    nordicCountryCodes: List<String>,
    restOfTheWorldCountryCodes: List<String>,
    onCountryCodeSelected: (String) -> Unit
) {
    Box(
        modifier = modifier
            .fillMaxHeight(0.6666667f)
            .fillMaxWidth()
            .background(AppColors.surface(), RectangleShape)
    ) {
        LazyColumn {
            // Nordic codes are listed first, then the rest, with no separator; each row passes its
            // own text to the selection callback.
            items(nordicCountryCodes) { countryCode ->
                Text(
                    text = countryCode,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onCountryCodeSelected(countryCode) }
                )
            }
            items(restOfTheWorldCountryCodes) { countryCode ->
                Text(
                    text = countryCode,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onCountryCodeSelected(countryCode) }
                )
            }
        }
    }
}

@Composable
fun EditDescription(modifier: Modifier) {
    LabelRow(
        modifier = modifier
            .padding(Dimens.descriptionPadding)
            .background(AppColors.background(), RoundedCornerShape(Dimens.cornerRadius))
            .fillMaxWidth(),
        text = stringResource(R.string.ProfileTab_Edit_Description),
        icon = {
            Icon(imageVector = Icons.Outlined.Info, contentDescription = null, modifier = modifier)
        }
    )
}

@Composable
fun PhoneNumberDimBox(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    Box(
        modifier = modifier
            .testTag(CustomerR.id.edit_phone_number_dim_box.toString())
            .clickable { onClick() }
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.5f), RectangleShape)
    )
}

@Composable
fun ConfirmButton(modifier: Modifier, onClick: () -> Unit) {
    ButtonComposables.Button(
        text = stringResource(R.string.G_Confirm),
        onClick = { onClick() },
        primary = true,
        modifier = modifier
    )
}
