package presentation

import android.content.Intent
import app.analytics2.Analytics
import app.focus.PersonalCodeSetupView
import app.personalcode.EnrollmentService
import I8.e_2
import mvp.BasePresenter
import nb.common.networking.rest.ServiceError
import personalcode.PersonalCodeManagementRequest
import personalcode.PersonalCodeManagementResponse
import repository.PersonalCodeRepository
import store.PersonalCodeStore

/**
 * Drives PersonalCodeSetupFragment: the user chooses a 4-digit code and confirms it (the fragment
 * checks both entries and keeps the first one in [firstCode]); the confirmed code, kept in
 * [codeStore], is sent once the user has signed. An existing user (request code 2631) signs first
 * and then chooses the code; a new one (2815) signs when the confirmed code is submitted.
 */
class PersonalCodeSetupPresenter(
    val repository: PersonalCodeRepository,
    val enrollmentService: EnrollmentService,
    val codeStore: PersonalCodeStore
) : BasePresenter<PersonalCodeSetupView>() {

    /** The first entry of the code, waiting for its confirmation; null while choosing. */
    var firstCode: String? = null

    /** Pending timers and requests; the fragment disposes and replaces it in onDestroyView. */
    var disposables = G8.a_2()

    /** Set once a signing result has come back, so the code is then sent without signing again. */
    var signed: Boolean = false

    /** Shows loading and asks the view to launch signing with [requestCode]. */
    fun startSigning(requestCode: Int) {
        attachedView().showLoading(true)
        attachedView().startSigning(requestCode, null)
    }

    /** Sends the confirmed code in [codeStore]; signing (2815) comes first when it has not run yet. */
    fun submitCode() {
        val code = codeStore.personalCode ?: return
        attachedView().hideInput()
        if (!signed) {
            startSigning(2815)
            return
        }
        attachedView().showLoading(true)
        disposables.b(
            enrollmentService.addPersonalCode(PersonalCodeManagementRequest(code)).l(
                object : e_2<PersonalCodeManagementResponse> {
                    override fun accept(response: PersonalCodeManagementResponse) {
                        onCodeSaved()
                    }
                },
                object : e_2<Throwable> {
                    override fun accept(error: Throwable) {
                        handleError("error_personalcode_setup_failed", ServiceError.fromThrowable(error).error, error)
                    }
                }
            )
        )
    }

    /** A successful signing: the existing flow now lets the user choose a code; otherwise the code is sent. */
    fun onSigningResult(requestCode: Int, data: Intent) {
        signed = true
        if (requestCode == 2631) {
            attachedView().showLoading(false)
            attachedView().showChooseCode()
            return
        }
        submitCode()
    }

    fun onCodeSaved() {
        firstCode = null
        codeStore.personalCode = null
        if (!isViewAttached) return
        attachedView().showLoading(false)
        attachedView().showSuccess()
        attachedView().onSetupCompleted()
    }

    /**
     * Logs the failure, drops both codes and shows [message], or [code] when there is none (the view
     * shows no snackbar for "error_signing_canceled").
     */
    fun handleError(code: String, message: String?, t: Throwable?) {
        Analytics.logException(t, "personal_code_setup_error", code, message)
        firstCode = null
        codeStore.personalCode = null
        if (!isViewAttached) return
        attachedView().showLoading(false)
        attachedView().showSigningError(message ?: code)
    }

    override fun onCleared() {
        disposables.dispose()
    }
}
