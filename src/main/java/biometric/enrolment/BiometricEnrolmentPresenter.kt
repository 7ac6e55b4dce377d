package biometric.enrolment

import app.analytics2.Analytics
import app.api.service.ApiService
import app.auth.token.AuthContextType
import app.auth.token.AuthMethod
import app.auth3.AuthMethodManager
import app.biometric.ui.BiometricSetupView
import app.cache.task.NoOpAction
import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.events.ErrorEvent
import app.mvp.BasePresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.rx.observable.ExecutingCompletable
import func.throwing.ThrowingConsumer

/**
 * Switches biometric enrolment on or off depending on biometricDisabled, keeping remember-me
 * status in step.
 */
class BiometricEnrolmentPresenter(
    val trustedApplicationsService: ApiService,
    val authUtils: AuthMethodManager,
    val rxBus: RxBus
) :
    BasePresenter<BiometricSetupView>() {

    var enrolmentPending: Boolean = false
    /**
     * Both flags are read once, at construction, and change only where this class reassigns them.
     */
    var biometricDisabled =
        !authUtils.hasEnrolment(AuthContextType.BIOMETRIC) // current status of biometric setup.
    var rememberMeDisabled =
        !authUtils.hasEnrolment(AuthContextType.REMEMBER_ME) // current status of rememberMe setup.
    val disposables = CompositeDisposable()

    /** True while the set-up runs inside onboarding (the screen sets it). */
    var isOnboarding: Boolean = false

    /** [authUtils], under the name the set-up screen reads it by. */
    val authMethodManager: AuthMethodManager
        get() = authUtils

    /**
     * Whether the user keeps remember-me along with biometric login (the screen sets it); read
     * when the patched enrolment comes back ACTIVE.
     */
    var rememberMe: Boolean = false

    /** Revokes a context's enrolment (remember-me, before the biometric one completes). */
    val authService: EnrolmentRevoker by lazy { EnrolmentRevoker(trustedApplicationsService, authUtils) }

    /** The requests of the set-up; the screen disposes them when its view goes. */
    val subscriptions: CompositeDisposable
        get() = disposables

    /** Biometric login can be set up while no biometric enrolment exists. */
    val canEnroll: Boolean
        get() = biometricDisabled

    /** Starts the enrolment (the signing key, then the prompt) when none exists yet. */
    fun startEnrollment() {
        if (biometricDisabled) {
            enrolmentPending = true
            enableBiometric()
        }
    }

    /**
     * The prompt or the signing step returned: with the biometric enrolment now in place the set-up
     * is done, otherwise the screen only stops loading (the error, if any, was already shown).
     */
    fun completeEnrollment() {
        if (authUtils.hasEnrolment(AuthContextType.BIOMETRIC)) {
            enrolmentPending = false
            biometricDisabled = false
            view.showSuccess()
            view.setFaceEnabled(true)
        }
        view.setLoadingState(false)
    }

    /** Turns biometric login off: removes the existing enrolment (the toggle's off path). */
    fun disableBiometricLogin() {
        if (!biometricDisabled) {
            enableBiometric()
        }
    }

    override fun attachView(view: BiometricSetupView) {
        super.attachView(view)
        // Sticky ErrorEvents can arrive as soon as this subscribes.
        rxBus.subscribe(this)
    }

    override fun detachView() {
        // Unsubscribe before the view is detached so no event is handled without a view.
        rxBus.unsubscribe(this)
        super.detachView()
    }

    fun enableBiometric() {
        if (biometricDisabled) {
            view.setLoadingState(true)
            authUtils.getOrCreateSigningKey(AuthContextType.BIOMETRIC)
                .subscribe(EnrolmentKeyPairCallback(this))
        } else {
            // With no enrolment id there is nothing to send to the service, so only local state is
            // cleared.
            authUtils.getEnrolmentId(AuthContextType.BIOMETRIC)?.let { biometricEnrolmentId ->
                view.setLoadingState(true)
                disposables.add(
                    ExecutingCompletable(trustedApplicationsService.loadResource(biometricEnrolmentId)) {
                        // Local context is removed only after loadResource completes. On failure,
                        // state stays as it was, DeleteErrorLogger logs the error and loading stops.
                        authUtils.removeAuthContext(
                            AuthContextType.BIOMETRIC, removeFlag = true,
                            commit = false,
                            resetPreferred = false
                        )
                        biometricDisabled = true
                        // Re-read after removal so the remember-me flag reflects current state.
                        rememberMeDisabled =
                            !authUtils.hasEnrolment(AuthContextType.REMEMBER_ME)
                        view.setFaceEnabled(false)
                    }
                        .subscribe(
                            NoOpAction(),
                            object : ThrowingConsumer<Throwable> {
                                override fun accept(error: Throwable) {
                                    DeleteErrorLogger.accept(error)
                                    view.setLoadingState(false)
                                }
                            }
                        )
                )
            } ?: run {
                view.showFallback()
                authUtils.removeAuthContext(
                    AuthContextType.BIOMETRIC, removeFlag = true,
                    commit = false,
                    resetPreferred = false
                )
                biometricDisabled = true
                rememberMeDisabled =
                    !authUtils.hasEnrolment(AuthContextType.REMEMBER_ME)
                view.setFaceEnabled(false)
            }
        }
    }

    fun disableBiometric() {
        // Invalidates the biometric context and stores the fallback for BIOMETRIC as the preferred
        // method.
        authUtils.invalidateAuthContext(
            AuthContextType.BIOMETRIC
        )
        authUtils.savePreferredMethod(
            authUtils.resolveFallbackMethod(AuthMethod.BIOMETRIC), false
        )
        biometricDisabled =
            false
        view.showSuccess()
        view.setFaceEnabled(
            true
        )
        view.setLoadingState(false)
    }

    /**
     * Logs, clears the local biometric context, then shows the error as the title.
     */
    fun showEnrolmentError(errorKey: String?, errorMessage: String?, error: Throwable?) {
        Analytics.logException(error, "biometric_enrollment_setup_error", errorKey, errorMessage)
        // Captured before removeAuthContext so the id is still available for the service call.
        val biometricEnrolmentId =
            authUtils.getEnrolmentId(AuthContextType.BIOMETRIC)
        authUtils.removeAuthContext(
            AuthContextType.BIOMETRIC, removeFlag = true,
            commit = false,
            resetPreferred = false
        )

        if (biometricEnrolmentId != null) {
            disposables.add(
                ExecutingCompletable(trustedApplicationsService.loadResource(biometricEnrolmentId)) {
                    view.setLoadingState(false)
                    // The message wins over the key; if both are null the title is null.
                    view.setTitle(errorMessage ?: errorKey)
                }
                    .subscribe(
                        NoOpAction(),
                        object : ThrowingConsumer<Throwable> {
                            override fun accept(error: Throwable) {
                                DeleteErrorReporter.accept(error)
                                view.setLoadingState(false)
                                view.setTitle(errorMessage ?: errorKey)
                            }
                        }
                    )
            )
        } else {
            view.setLoadingState(false)
            view.setTitle(errorMessage ?: errorKey)
        }
    }

    /**
     * The signed enrolment was patched: an ACTIVE enrolment completes the set-up (as a newly
     * created one does), any other state is a patching failure.
     */
    fun onEnrolmentUpdated(result: Any?) {
        val enrolment = result as auth.trustedapps.model.Enrolment
        if (model.EnrolmentState.ACTIVE == enrolment.state) {
            disableBiometric()
        } else {
            showEnrolmentError("error_enrolment_patching_failed", null, null)
        }
    }

    /** The enrolment patch request failed. */
    fun onEnrolmentFailed(failure: Any?) {
        val error = failure as Throwable
        showEnrolmentError("error_enrolment_patching_failed", error.message, error)
    }

    /**
     * Being sticky, this also receives the last ErrorEvent posted before subscribing.
     */
    @Subscribe(sticky = true)
    fun onEventReceived(event: ErrorEvent) {
        // Only error code 1 is reposted, and only while remember-me has no enrolment.
        if (rememberMeDisabled && event.errorCode == 1 && event !== repostedEvent) {
            repostedEvent = event
            rxBus.post(event)
        }
    }

    private var repostedEvent: ErrorEvent? = null

    private object DeleteErrorReporter : ThrowingConsumer<Throwable> {
        override fun accept(error: Throwable) {
            Analytics.logException(error, "biometric_enrollment_setup_error", "error_enrolment_delete_failed", error.message)
        }
    }
    private object DeleteErrorLogger : ThrowingConsumer<Throwable> {
        override fun accept(error: Throwable) {
            Analytics.logException(error, "biometric_enrollment_setup_error", "error_enrolment_delete_failed", error.message)
        }
    }
}
