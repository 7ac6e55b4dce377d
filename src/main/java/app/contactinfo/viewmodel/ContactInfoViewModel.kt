package app.contactinfo.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.features.FeatureFlags
import app.consent7.ConsentCache
import app.consent7.FeatureDataSource
import app.profile2.Profile
import app.user2.UserRepository
import consent3.ConsentItem
import customer.ContactInfo
import customer.SigningOrder
import customer.VerificationInfo
import faq.model.common.uitoolkit.R as UiToolkitResources
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import nb.common.config.AppVariant
import validation3.EmailValidator
import validation3.PhoneValidator

/**
 * Edits the customer's email or phone number. A change is submitted for signing
 * ([mutableSigningInfo] receives the signing order), confirmed with the code the signing returns,
 * and then the marketing consent for the new email may be asked for ([mutableConsentResult]).
 */
class ContactInfoViewModel(
    val config: AppVariant,
    val phoneValidator: PhoneValidator,
    val emailValidator: EmailValidator,
    val userService: UserRepository,
    val consentsCache: ConsentCache,
    val consentService: FeatureDataSource,
    val features: FeatureFlags,
    val initialProfile: Profile,
) : ViewModel() {

    sealed class UiState {
        object EditingState : UiState()

        object LoadingState : UiState()
    }

    /** The end of editing; [consentInfo] is the marketing consent to ask for, if any. */
    data class ContactInfoUpdateResult(val consentInfo: ConsentItem?)

    val mutableUiState: MutableStateFlow<UiState> = MutableStateFlow(UiState.EditingState)
    val uiState: MutableStateFlow<UiState>
        get() = mutableUiState

    /** String resource of the error shown on the screen, or null. */
    val mutableErrorMessage: MutableStateFlow<Int?> = MutableStateFlow(null)
    val errorMessage: MutableStateFlow<Int?>
        get() = mutableErrorMessage

    /** String resource of the success message, or null. */
    val mutableUpdateSuccess: MutableStateFlow<Int?> = MutableStateFlow(null)
    val updateSuccess: MutableStateFlow<Int?>
        get() = mutableUpdateSuccess

    val showConfirmation: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /** Input error of the email field (a string resource), or null. */
    val mutableContactInfo: MutableStateFlow<Int?> = MutableStateFlow(null)

    /** Input error of the phone field (a string resource), or null. */
    val phoneNumberError: MutableStateFlow<Int?> = MutableStateFlow(null)

    /** An error to confirm in a dialog; set only when none is pending. */
    val errorToConfirm: MutableStateFlow<Int?> = MutableStateFlow(null)

    val mutableSigningInfo: MutableStateFlow<SigningOrder?> = MutableStateFlow(null)

    val mutableConsentResult: MutableStateFlow<ContactInfoUpdateResult?> = MutableStateFlow(null)

    val disposables = G8.a_2()

    /** The email being changed to; empty while a phone number is being changed. */
    var email: String = ""

    /** Country dial code and number of the phone number being changed to. */
    var phoneNumber: String = ""
    var phoneAreaCode: String = ""

    fun hasPendingEmail(): Boolean = email.isNotEmpty()

    /** Submits a new email (or other contact info) for signing. */
    fun submitContactInfo(contactInfo: ContactInfo) {
        mutableErrorMessage.value = null
        disposables.b(
            userService.updateSigningInfo(contactInfo).l(
                { order -> mutableSigningInfo.value = order },
                { onFailed(UiToolkitResources.string.error_default) }
            )
        )
    }

    /** Validates and submits a new phone number: [code] is the dial code, [number] the number. */
    fun submitContactInfo(code: String, number: String) {
        if (!phoneValidator.isValidPhone(number)) {
            phoneNumberError.value = UiToolkitResources.string.CustomerContactInfo_UpdatePhone_TextError
            return
        }
        phoneNumberError.value = null
        email = ""
        phoneNumber = code
        phoneAreaCode = number
        mutableUiState.value = UiState.LoadingState
        submitContactInfo(ContactInfo(number.filter { it.isDigit() }, code.removePrefix("+"), null))
    }

    /** Completes a verified change with the signing [code]; failures go back to editing. */
    suspend fun verifyContactInfo(verificationInfo: VerificationInfo, code: String) {
        mutableErrorMessage.value = null
        MarketingConsentSubmitter(this, verificationInfo, code).run()
        if (mutableErrorMessage.value == null) {
            onUpdated()
        }
    }

    /** Completes the change with the signing [code]; on failure [errorRes] is shown. */
    fun confirmContactInfo(contactInfo: ContactInfo, code: String, errorRes: Int) {
        val signingOrderId = mutableSigningInfo.value?.signingOrderId ?: ""
        disposables.b(
            userService.startSigning(contactInfo, signingOrderId, code).l(
                { onUpdated() },
                { onFailed(errorRes) }
            )
        )
    }

    /** Hides the error shown on the screen. */
    fun onDismissError() {
        mutableErrorMessage.value = null
    }

    /** A new dial code was picked; the phone input error no longer applies. */
    fun onCountryCodeSelected(code: String) {
        phoneNumber = code
        phoneNumberError.value = null
    }

    /** A signing that did not finish (any code but RESULT_OK, -1) returns to editing. */
    fun onSigningResult(resultCode: Int) {
        if (resultCode != -1) {
            mutableUiState.value = UiState.EditingState
            errorToConfirm.compareAndSet(null, UiToolkitResources.string.error_signing_failed)
        }
    }

    private fun onFailed(errorRes: Int) {
        mutableUiState.value = UiState.EditingState
        mutableErrorMessage.value = errorRes
    }

    private fun onUpdated() {
        mutableUiState.value = UiState.EditingState
        mutableUpdateSuccess.value = UiToolkitResources.string.CustomerContactInfo_Update_Success
        viewModelScope.launch { MarketingConsentUpdater(this@ContactInfoViewModel).run() }
    }

    override fun onCleared() {
        disposables.dispose()
    }
}
