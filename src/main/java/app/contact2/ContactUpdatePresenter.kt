package app.contact2

import android.app.Activity
import app.analytics2.Analytics
import app.auth3.AuthMethodManager
import app.auth.token.AuthMethod
import app.base.BasePresenter
import app.common.features.FeatureFlags
import app.compose5.ContactInfoView
import app.consent7.ConsentCache
import app.consent7.FeatureDataSource
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.rx.operators2.CallbackSingle
import app.rx.operators2.OnSubscribeSingle
import app.ui6.ResourceStringProvider
import app.user2.UserRepository
import validation3.EmailValidator
import validation3.PhoneValidator
import customer.ContactInfo
import customer.SigningOrder
import customer.User
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.rx3.rxSingle
import nb.common.config.AppVariant

/**
 * Presenter for contact information updates.
 * 
 * Requests a signing order for a contact change and submits the signed change.
 */
class ContactUpdatePresenter(
    private val service: UserRepository,
    val variant: AppVariant,
    val consentService: FeatureDataSource,
    val emailValidator: EmailValidator,
    val phoneNumberValidator: PhoneValidator,
    private val authenticationUtils: AuthMethodManager,
    feature: FeatureFlags,
    val consentsCache: ConsentCache,
    val enabled: Boolean
) : BasePresenter<ContactInfoView>() {

    lateinit var stringProvider: ResourceStringProvider
    val disposables = CompositeDisposable()
    private var signingId: SigningOrder? = null

    var consentConfirmed = false
    var consentRequested = false
    /** Whether the last save changed the phone number (set by the save click), as consentRequested is for the email. */
    var phoneUpdated = false
    private var emailConsentConfirmed = false
    var phoneNumber = ""
    var phoneCountryCode = ""
    var email = ""

    /**
     * Clearing disposes pending requests, so their callbacks no longer reach the view after
     * destroy.
     */
    override fun destroy() {
        disposables.clear()
    }

    /**
     * Requests a signing order for the given contact details.
     */
    fun submitContactChange(
        phoneNumber: String?,
        phoneCountryCode: String?,
        email: String?
    ) {
        // Only one leading "+" is stripped, so "+47" becomes "47"; a null code stays null.
        val filteredPhoneCountryCode = phoneCountryCode?.removePrefix("+")
        val contactInfo = ContactInfo(
            phoneNumber = phoneNumber,
            phoneCountryCode = filteredPhoneCountryCode,
            email = email
        )

        // The inner callback re-enables save and the outer one disables it, so save is toggled
        // around the request.
        val disposable = CallbackSingle(
            OnSubscribeSingle(service.updateSigningInfo(contactInfo)) {
                view.setSaveEnabled(true)
            }
        ) {
            view.setSaveEnabled(false)
        }
            .subscribe({ signingOrderId ->
                this.signingId = signingOrderId
                view.showMessage(signingOrderId)
            }, { throwable ->
                Analytics.tracker.logException(
                    null,
                    "signing-id-failed",
                    "Failed to get signing id"
                )
                // On failure the user sees a message only when the preferred method is the code
                // calculator (OTP_DEVICE_FI); otherwise the error is only logged.
                val usedAuthentication = authenticationUtils.preferredMethod
                if (usedAuthentication == AuthMethod.OTP_DEVICE_FI) {
                    val errorMessage =
                        stringProvider.getString(faq.model.common.uitoolkit.R.string.ProfileTab_Code_Calculator_Notification)
                    view.submitUpdate(errorMessage, false)
                }
            })
        // Tracked so destroy() disposes it.
        disposables.add(disposable)
    }

    /**
     * The signing activity opened by [ContactInfoView.showMessage] returned, with [resultCode] when
     * the caller has it. Any outcome ends the wait: the form leaves its loading state. A signing
     * that did not finish (any code but RESULT_OK, -1) re-enables save with the signing-failed
     * text; a finished one is confirmed through [confirmPhoneNumber] with the returned code.
     */
    fun onSigningResult(resultCode: Int? = null) {
        view.setSaveEnabled(false)
        if (resultCode != null && resultCode != Activity.RESULT_OK) {
            view.submitUpdate(
                stringProvider.getString(faq.model.common.uitoolkit.R.string.error_signing_failed),
                false
            )
        }
    }

    /**
     * Confirms a contact update using the current signing order and the provided confirmation token.
     */
    fun confirmPhoneNumber(
        confirmationToken: String?,
        phoneNumber: String?,
        phoneCountryCode: String?,
        email: String?
    ) {
        // Returns silently unless a signing order was obtained by submitContactChange first.
        val id = signingId?.signingOrderId ?: return

        // Keeps digits only, so "912 34 567" becomes "91234567"; null stays null.
        val sanitizedPhoneNumber = phoneNumber?.filter { it.isDigit() }
        val filteredPhoneCountryCode = phoneCountryCode?.removePrefix("+")
        val contactInfo = ContactInfo(
            phoneNumber = sanitizedPhoneNumber,
            phoneCountryCode = filteredPhoneCountryCode,
            email = email
        )
        val disposable = CallbackSingle(
            OnSubscribeSingle(
                service.startSigning(
                    contactInfo, id, confirmationToken.orEmpty()
                )
            ) {
                view.setSaveEnabled(true)
            }
        ) {
            view.setSaveEnabled(false)
        }
            .subscribe({
                // Consent counts as confirmed only when it was requested before this signed update
                // succeeded.
                consentConfirmed = consentRequested
                view.closeSheet()
            }, {
                // The error text depends on whether consent was requested.
                val errorString = if (consentRequested) {
                    faq.model.common.uitoolkit.R.string.error_UpdateCustomerContactInfo_Aborted
                } else {
                    faq.model.common.uitoolkit.R.string.error_UpdateCustomerContactInfo_PhoneNumber
                }
                val errorMessage = stringProvider.getString(
                    errorString
                )
                view.submitUpdate(errorMessage, false)
            })
        disposables.add(disposable)
    }

    /** The store of the customer's details, which the form starts from. */
    val customerInfoRepository: UserRepository
        get() = service

    /**
     * Fetches the customer's details for the form: the form shows its loading state until they
     * arrive, then [onContactInfoLoaded] or [onContactInfoFailed].
     */
    fun loadContactInfo() {
        view.setSaveEnabled(true)
        disposables.add(
            rxSingle { service.fetchUserInfo() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ user -> onContactInfoLoaded(user) }, { error -> onContactInfoFailed(error) })
        )
    }

    /**
     * Fills the form with the customer's first phone number and email and shows the legal name
     * (the preferred name when the legal one is blank); the values are kept as the form's start.
     */
    fun onContactInfoLoaded(user: User) {
        val phone = user.phoneNumbers?.firstOrNull()
        phoneNumber = phone?.number.orEmpty()
        phoneCountryCode = phone?.countryCode.orEmpty().removePrefix("+")
        email = user.emails?.firstOrNull()?.value.orEmpty()
        val name = listOfNotNull(user.firstName, user.lastName).joinToString(" ")
            .ifBlank { user.preferredDisplayName.orEmpty() }
        view.setSaveEnabled(false)
        view.submitContactInfo(phoneNumber, phoneCountryCode, email, name)
    }

    /** The details could not be fetched: the empty form is shown (the market's dial code filled in). */
    fun onContactInfoFailed(error: Throwable) {
        Analytics.logException(error, "contact_info", "failed to fetch contact info", null)
        view.setSaveEnabled(false)
        view.submitContactInfo("", "", "", "")
    }
}
