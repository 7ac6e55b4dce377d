package presentation

import android.content.Intent
import app.analytics2.Analytics
import app.auth.token.AuthContextType
import app.auth3.AuthMethodManager
import app.focus.PersonalCodeSetupView
import app.personalcode.EnrollmentService
import auth.trustedapps.model.Enrolment
import auth.trustedapps.model.EnrolmentPatch
import auth.trustedapps.model.EnrolmentState
import F8.o_2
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
 * What is signed is this device's personal-code enrolment at the bank ([repository], the trusted
 * applications service): created anew, it waits for the signing item it names (as
 * app.enrolment2.PersonalCodeStatusTask, EnrolmentObserver and EnrolmentResultTask do).
 */
class PersonalCodeSetupPresenter(
    val repository: PersonalCodeRepository,
    val enrollmentService: EnrollmentService,
    val codeStore: PersonalCodeStore,
    val authUtils: AuthMethodManager
) : BasePresenter<PersonalCodeSetupView>() {

    /** The first entry of the code, waiting for its confirmation; null while choosing. */
    var firstCode: String? = null

    /** Pending timers and requests; the fragment disposes and replaces it in onDestroyView. */
    var disposables = G8.a_2()

    /** Set once a signing result has come back, so the code is then sent without signing again. */
    var signed: Boolean = false

    /**
     * Shows loading and enrols this device's personal code anew; an enrolment the bank wants signed
     * has the view launch signing of its signing item with [requestCode], an active one goes on at once.
     */
    fun startSigning(requestCode: Int) {
        attachedView().showLoading(true)
        authUtils.removeAuthContext(AuthContextType.PERSONAL_CODE, true, false, false)
        repository.createRequest(AuthContextType.PERSONAL_CODE).a(object : o_2<Any> {
            override fun c(d: G8.b_2) {
                disposables.b(d)
            }

            override fun onError(e: Throwable) {
                handleError("error_enrolment_fail", ServiceError.fromThrowable(e).error, e)
            }

            override fun onSuccess(result: Any) {
                val enrolment = result as Enrolment
                authUtils.saveEnrolmentId(AuthContextType.PERSONAL_CODE, enrolment.id)
                if (EnrolmentState.SIGNING_REQUIRED == enrolment.state) {
                    attachedView().startSigning(requestCode, enrolment.signingItemId)
                } else {
                    onEnrolmentActive(requestCode)
                }
            }
        })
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

    /** A successful signing: the enrolment is confirmed at the bank with the signed order and its code. */
    fun onSigningResult(requestCode: Int, data: Intent) {
        val enrolmentId = authUtils.getEnrolmentId(AuthContextType.PERSONAL_CODE)
            ?: return handleError("error_enrolment_id_null", null, null)
        val orderReference = data.getStringExtra("order_reference")
        if (orderReference.isNullOrEmpty()) return handleError("error_order_reference_null", null, null)
        val code = data.getStringExtra("code")
        if (code.isNullOrEmpty()) return handleError("error_confirmation_code_null", null, null)
        disposables.b(
            repository.patchEnrolment(enrolmentId, EnrolmentPatch(orderReference, code)).l(
                { result: Any? ->
                    if (EnrolmentState.ACTIVE == (result as Enrolment).state) onEnrolmentActive(requestCode)
                    else handleError("error_enrolment_patching_failed", null, null)
                },
                { failure: Any -> (failure as Throwable).let { handleError("error_enrolment_fail", ServiceError.fromThrowable(it).error, it) } }
            )
        )
    }

    /** The enrolment is active: the existing flow now lets the user choose a code; otherwise the code is sent. */
    fun onEnrolmentActive(requestCode: Int) {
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
