/*
 * Drives an authentication and signing flow for a CardsView and receives the
 * AuthenticationController's callbacks as its listener. startSigning marks the flow as started and
 * calls authenticate, passing the last known status. Status, challenge and validation callbacks
 * store their latest value in the mutable fields and update the view. authStarted decides how an
 * abort is shown. detachView and destroy each call e() on a disposables holder: detachView on the
 * controller's, destroy on the presenter's own.
 */
package signing

import androidx.lifecycle.LifecycleOwner
import app.agreements.model.Agreement
import app.auth.AuthenticationController
import app.authentication.AuthStatus
import app.authentication.ChallengeResponse
import app.authentication.ValidationResponse
import app.auth3.AuthMethodManager
import app.auth3.IntentLauncher
import app.auth.token.AuthMethod
import app.auth.token.AuthToken
import app.common.features.FeatureFlags
import logging.Logger
import mvp.BasePresenter
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R
import app.remoteconfig.ItemStore
import auth.session.AuthSession
import app.session.EnrolmentRepository
import sessionstore.SessionManager
import app.cards.view.CardsView
import auth.DataSource

class AuthMethodPresenter(
    /**
     * Common
     */
    val variant: AppVariant,
    val features: FeatureFlags,
    val authUtils: AuthMethodManager,

    /**
     * Session
     */
    val openIdUtils: AuthSession,

    /**
     * Services
     */
    val serviceManager: AuthenticationController,
    val tokenService: DataSource,

    /**
     * Persistence
     */
    val sessionManager: SessionManager,
    val remoteConfigManager: ItemStore,
    val sessionRefreshManager: EnrolmentRepository

) : BasePresenter<CardsView>(), AuthenticationController.AuthListener {

    /**
     * Only startSigning sets this, and nothing here resets it.
     */
    var authStarted: Boolean = false

    /**
     * onStatus and onStatusUpdate write this, and startSigning hands it back to authenticate.
     */
    var lastStatus: AuthStatus? = null

    var lastAuthResult: ChallengeResponse? = null

    /**
     * onStatusUpdate sets this only on the QR fallback path. Otherwise it keeps the value from an
     * earlier call.
     */
    var qrCode: String? = null

    /**
     * Disposable handler.
     */
    val disposables = G8.a_2()

    override fun onValidated(
        authMethod: AuthMethod,
        validationResponse: ValidationResponse
    ) {
        // checkNotNull throws IllegalStateException if the session's responseType is null.
        view.showDialog(
            checkNotNull(openIdUtils.state.responseType),
            validationResponse.authorizationCode
        )
    }

    override fun onToken(token: AuthToken, result: String?) {
    }

    override fun onChallenge(
        authMethod: AuthMethod,
        challenge: ChallengeResponse?
    ) {
        lastAuthResult = challenge

        view.showEmpty()
        view.showPhoneCall(authMethod, challenge?.challenge, challenge?.textToBeSigned)
    }

    override fun onStatus(authMethod: AuthMethod, status: AuthStatus) {
        lastStatus = status

        // Statuses other than COMPLETED are only stored. A COMPLETED status without an
        // authorizationCode throws.
        if (status.code == AuthStatus.AuthStatusCode.COMPLETED) {
            view.showDialog(
                checkNotNull(openIdUtils.state.responseType),
                checkNotNull(status.authorizationCode)
            )
        }
    }

    override fun onStatusUpdate(authMethod: AuthMethod, status: AuthStatus) {
        lastStatus = status

        val nativeAppToken = status.token
        // A null uriString means no app URI could be built from the method and token.
        val uriString =
            IntentLauncher.buildAuthUri(authMethod, nativeAppToken, null)

        // An installed method shows the phone-call view if the method is disabled, a URI exists,
        // or it is a code-app method. It shows nothing only when the method is enabled, has no URI
        // and is not a code-app method.
        if (authUtils.isMethodInstalled(authMethod)) {
            if (!authMethod.isEnabled(features) || uriString != null ||
                AuthMethodManager.isCodeAppMethod(authMethod)
            ) {
                // Offer native app (or alternative representation)
                view.showPhoneCall(authMethod, nativeAppToken, null)
            }
        } else if (authMethod.isEnabled(features)) {
            // External app not installed, can we fall back to QR?
            if (features.isEnabled(FeatureFlag.AUTH_MTA_QR) && uriString != null) {
                // qrCode is stored before the second URI is checked, so it is set even when no
                // copy text appears.
                qrCode = uriString

                val url =
                    IntentLauncher.buildAuthUri(authMethod, null, status.url)
                // The copy text needs both the token URI and a URI built from status.url.
                if (url != null) {
                    view.showCopyText(uriString, url)
                }
            }
            // A missing BankID SE native app reports "bankid_notfound", even after the QR text has
            // been offered.
            if (authMethod == AuthMethod.BANKID_SE_NASA_NATIVE) {
                onError2("bankid_notfound")
            }

            // Every uninstalled but enabled method gets the QR title. An uninstalled method that
            // is not enabled changes nothing.
            val title = R.string.BankIdSe_Qrcode_Title
            view.showTitle(title)
        }
    }

    override fun onError2(errorKey: String) {
        // The same message is logged whatever errorKey is. The key goes to the view.
        val message = "failed to sign document"
        Logger.log(null, "signing_error", message, null)

        view.showNote(errorKey)
    }

    override fun onAgreements(
        authMethod: AuthMethod,
        agreements: List<Agreement>,
        errorKey: String?
    ) {
    }

    override fun onAborted() {
        // Before startSigning, an abort shows a note. After it, the view's cancel handler runs.
        if (authStarted) {
            view.onCancel()
        } else {
            view.showNote("authentication_cancelled")
        }
    }

    override fun onAuthMethodReady(
        authMethod: AuthMethod,
        lifecycleOwner: LifecycleOwner
    ) {
        val authParams = openIdUtils.buildAuthParams()

        // The presenter passes itself as the listener, so all of the controller's callbacks return
        // here.
        serviceManager.startAuthentication(authMethod, authParams, this, lifecycleOwner)
    }


    override fun detachView() {
        serviceManager.disposables.e()

        super.detachView()
    }

    override fun destroy() {
        disposables.e()
    }

    fun startSigning(authMethod: AuthMethod, lifecycleOwner: LifecycleOwner) {
        // The wait title is shown before the request starts.
        view.showTitle(R.string.G_Please_Wait)

        authStarted = true
        serviceManager.authenticate(authMethod, lastStatus, this, lifecycleOwner)
    }

    /** Goes on with the signing once the re-authentication token is stored. */
    fun continueAuthentication() = navigateToSigningMethod()

    fun navigateToSigningMethod() {
        // Method selection is checked only when the flag is on and the variant is not production.
        // Otherwise the flow completes at once.
        if (features.isEnabled(FeatureFlag.SIGNING_METHOD_SELECTION)
            && !variant.isProduction
        ) {
            val preferredSigningMethod = AuthMethod
                .fromName(authUtils.preferences.getString("preferred_sign_method", null))

            // The flow completes only if the stored preferred method resolves, is authenticator
            // based and is supported. Otherwise showError is called.
            if (preferredSigningMethod != null && preferredSigningMethod.isAuthenticatorBased() &&
                authUtils.supportedMethods.contains(preferredSigningMethod)
            ) {
                // Proceed to sign!
                view.onComplete()
            } else {
                view.showError()
            }
        } else {
            view.onComplete()
        }
    }
}
