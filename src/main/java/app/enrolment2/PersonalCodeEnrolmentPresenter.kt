/*
 * Runs the personal code enrolment steps that observers and consumers call back into. Failures go
 * through handleEnrolmentError, which clears local enrolment state and, when an id was saved,
 * removes the enrolment on the service; success goes through finishEnrolment, optionally after
 * enrolRememberMe. All subscriptions share disposables, and authUtils holds the enrolment ids,
 * nonce and preferred method these steps read and change.
 */
package app.enrolment2

import F8.o_2
import G8.b_2
import I8.e_2
import N8.s_2
import N8.u_2
import app.analytics2.Analytics
import app.auth.token.AuthContextType
import app.auth.token.AuthMethod
import app.auth3.AuthMethodManager
import app.personalcode.EnrollmentService
import auth.trustedapps.model.Enrolment
import nb.common.networking.rest.ServiceError
import presenter.BasePresenter
import app.cydalia.internal.ActionRunnable
import app.cache.task.NoOpAction
import app.api.service.ApiService
import app.focus.TabActions
import io.reactivex.rxjava3.internal.functions.Functions

class PersonalCodeEnrolmentPresenter(val trustedApplicationsService: ApiService,
                                     val managementService: EnrollmentService,
                                     val authUtils: AuthMethodManager) : BasePresenter<TabActions>() {

    var disposables = G8.a_2()
    /**
     * Both values are read once at construction, so enrolling remember-me later does not change
     * them for this instance.
     */
    val rememberMeAbsent = !authUtils.hasEnrolment(AuthContextType.REMEMBER_ME)
    val personalCodeMode = authUtils.preferredMethod == AuthMethod.PERSONALCODE

    /**
     * Set from the cached nonce before re-enrolling and cleared whenever an enrolment error is
     * handled.
     */
    var pendingCode: String? = null

    object PersonalCodeSetupErrorLogger : e_2<Throwable> {

        override fun accept(error: Throwable) {
            Analytics.logException(error, "personal_code_enrolment_setup_error", "error_enrolment_delete_failed", error.message)
        }
    }

    fun handleEnrolmentError(code: String, message: String?, t: Throwable?) {

        pendingCode = null
        Analytics.logException(t, "personal_code_enrolment_setup_error", code, message)

        // Try to clean enrolment
        val authUtils = this.authUtils
        val context = AuthContextType.PERSONAL_CODE
        // The id is read before the personal code context is removed and the nonce cleared.
        val enrolmentId = authUtils.getEnrolmentId(context)
        authUtils.removeAuthContext(context, true, false, false)
        authUtils.cachedNonce = null

        // With a saved id, loadResource for it is combined with ShowMessageTask given message and
        // code, and failures go to PersonalCodeSetupErrorLogger; otherwise the view stops being
        // busy and shows a warning directly.
        if (enrolmentId != null) {
            // Attempt to remove personal code setup
            disposables.b(N8.g_2(trustedApplicationsService.loadResource(enrolmentId),
                    ShowMessageTask(this, message, code))
                    .n(NoOpAction(), PersonalCodeSetupErrorLogger))
        } else {
            view.setBusy(false)
            view.showWarning(if (message != null) message else code)
        }
    }

    fun finishEnrolment() {

        authUtils.invalidateAuthContext(AuthContextType.PERSONAL_CODE)
        authUtils.cachedNonce = null

        // Outside personal code mode the fallback method for PERSONALCODE is saved instead of
        // PERSONALCODE itself.
        if (personalCodeMode) {
            authUtils.savePreferredMethod(AuthMethod.PERSONALCODE, false)
        } else {
        // Save update
            authUtils.savePreferredMethod(authUtils.resolveFallbackMethod(AuthMethod.PERSONALCODE), false)
        }
        view.setBusy(false)
        view.closeDialog()
    }

    fun enrolRememberMe() {
        // Native and non-native enrolment run independently: with only native enabled, finishing
        // happens as soon as the current id is stored in slot 0, and if that id is null nothing
        // finishes; with non-native enabled, finishing waits for the remember-me request and its
        // id goes in slot 1.
        authUtils.let {
            // Save native, create non native
            if (it.hasNativeMethodEnabled()) {
                it.currentEnrolmentId?.let { nativeId ->
                    it.pendingEnrolmentId = nativeId
                    it.storeEnrolmentId(0, nativeId)
                    if (!it.hasNonNativeMethodEnabled()) {
                        finishEnrolment()
                    }
                }
            }
            if (it.hasNonNativeMethodEnabled()) {
                trustedApplicationsService.createRequest(AuthContextType.REMEMBER_ME)
                        .a(object : o_2<Enrolment> {
                            override fun c(d: b_2) {
                                disposables.b(d)
                            }

                            override fun onError(e: Throwable) {
                                val error = ServiceError.fromThrowable(e).error
                                handleEnrolmentError("error_enrolment_fail", error, e)
                            }

                            override fun onSuccess(enrolment: Enrolment) {
                                // Save value
                                authUtils.storeEnrolmentId(1, enrolment.id)
                                finishEnrolment()
                            }
                        })
            }
        }
    }

    fun pollEnrolmentStatus() {
        // Runs the action on the main thread after a 250 ms delay
        disposables.b(u_2(s_2(N8.h_2.a.i(250L), E8.b_2.a()),
                K8.a_2.d, K8.a_2.d, Functions.EMPTY_ACTION, ActionRunnable(3, this))
                .o())
    }
}
