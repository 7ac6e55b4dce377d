/*
 * Drives a login screen as the listener for authentication callbacks, from the first method choice
 * through token storage to optional remember-me enrolment. startMethod picks a wait message and a
 * route (code entry, local challenge, server challenge or a full authentication start), and the
 * controller reports back through onStatus, onStatusUpdate, onChallenge, onValidated and onToken.
 * Both onStatus and onValidated exchange an auth code for a token using the variant's client id
 * plus the code verifier and redirect URI held by openIdUtils. onToken stores session claims,
 * checks the stored user hash, then hands off to handleRememberMe, which ends in finishLogin
 * either at once or from an enrolment callback. The callbacks share lastStatus, pendingUserHash
 * and authenticationRequested, and every showError call clears the session before the view shows a
 * message key.
 */
package app.auth.login

import F8.o_2
import G8.a_2
import G8.b_2
import presenter.BasePresenter
import session.SessionManager
import androidx.core.content.edit
import app.agreements.model.Agreement
import app.analytics2.Analytics
import app.analytics2.AnalyticsKey
import app.analytics2.CustomData
import app.api.service.ApiService
import app.api.service.TokenSource
import app.auth.AuthenticationController
import app.auth.AuthenticationController.AuthListener
import app.auth.token.AuthContextType
import app.auth.token.AuthMethod
import app.auth.token.AuthMethod.LocalLoginMethod
import app.auth.token.AuthToken
import app.authentication.AuthStatus
import app.authentication.AuthStatus.AuthStatusCode
import app.authentication.ChallengeResponse
import app.authentication.ValidationResponse
import app.auth3.AuthLogger
import app.auth3.AuthMethodManager
import app.auth3.IntentLauncher
import app.common.bus.RxBus
import app.common.features.FeatureFlags
import app.events.ErrorEvent
import app.events.SessionIdChangedEvent
import app.listener.EventListener
import app.login2.ClientConfig
import androidx.lifecycle.LifecycleOwner
import app.personalcode.PersonalCodeClient
import app.ui5.CodeEntryView
import auth.DataSource
import auth.session.AuthSession
import auth.trustedapps.model.Enrolment
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R

/**
 * The presenter passes itself as the listener to each serviceManager call, so results for that
 * flow come back to the override methods below.
 */
class LoginPresenter2(
    val variant: AppVariant,
    val serviceManager: AuthenticationController,
    val authUtils: AuthMethodManager,
    val openIdUtils: AuthSession,
    val sessionManager: SessionManager,
    val rxBus: RxBus,
    val trustedApplicationsService: ApiService,
    val trustedApplicationsTokenService: TokenSource,
    val personalCodeService: PersonalCodeClient,
    val tokenService: DataSource,
    val features: FeatureFlags,
    val loginListener: EventListener?
) : BasePresenter<CodeEntryView>(), AuthListener {
    /**
     * Set by resumeAuthentication; once true, onAborted only hides the keyboard instead of showing
     * the cancelled message.
     */
    var authenticationRequested = false
    val disposables = a_2()
    /**
     * Written by onStatus and onStatusUpdate; read by onAgreements for a completed auth code and
     * by resumeAuthentication when it restarts authentication.
     */
    var lastStatus: AuthStatus? = null
    /**
     * Holds the auth URI built on the QR path of onStatusUpdate; onStatus enables the button only
     * when it is non-null.
     */
    var pendingUserHash: String? = null
    /**
     * When true, resumeAuthentication aborts instead of authenticating again.
     */
    var retryPending = false
    var sessionResult: ChallengeResponse? = null

    /**
     * The listener is notified and the session cleared on both paths; only the view reaction
     * depends on whether a resume was requested.
     */
    override fun onAborted() {
        loginListener?.onLoad()
        openIdUtils.clearSession()
        if (authenticationRequested) {
            getView().hideKeyboard()
            return
        }
        getView().showCode("authentication_cancelled")
    }

    /**
     * Without a ctx, the auth code is passed only when the last status is COMPLETED; for example,
     * lastStatus COMPLETED with authCode "x" passes "x", while any other code or a null lastStatus
     * passes null.
     */
    override fun onAgreements(authMethod: AuthMethod, agreements: List<Agreement>, ctx: String?) {
        when {
            agreements.isEmpty() -> showError("no_agreements_available")
            ctx != null -> getView().showCodeOptions(authMethod, agreements, ctx)
            else -> getView().showCodeOptions(
                authMethod, agreements, AuthStatusCode.COMPLETED.takeIf { lastStatus?.code == it }
                    ?.run { lastStatus?.authCode })
        }
    }

    override fun onAuthMethodReady(
        authMethod: AuthMethod,
        lifecycleOwner: LifecycleOwner
    ) {
        // Fresh auth params are built for each start, so they always reflect the current
        // openIdUtils session.
        val params = openIdUtils.buildAuthParams()
        serviceManager.startAuthentication(authMethod, params, this, lifecycleOwner)
    }

    override fun onChallenge(authMethod: AuthMethod, challenge: ChallengeResponse?) {
        // A missing session method stops here before the challenge is stored or the input cleared.
        val method = sessionManager.currentAuthMethod() ?: run {
            showError("no_valid_session")
            return
        }
        sessionResult = challenge
        getView().clearInput()
        // The view gets the session's current method, not the callback's authMethod; the challenge
        // text is null when startMethod calls this for OTP_DEVICE_FI.
        getView().showCodeVerification(method, challenge?.challenge, null)
    }

    override fun onError2(error: String) = showError(error)

    /**
     * Because the session is cleared first, any later step that reads openIdUtils state works from
     * the cleared session.
     */
    fun showError(what: String) {
        openIdUtils.clearSession()
        getView().showCode(what)
    }

    override fun onStatus(authMethod: AuthMethod, status: AuthStatus) {
        // Recorded before branching, so ordinals not matched below still update what onAgreements
        // and resumeAuthentication see.
        lastStatus = status
        // Status codes are matched by their position in AuthStatusCode
        when (status.code.ordinal) {
            4, 5 -> {
                getView().setButtonEnabled(false)
            }
            3 -> {
                try {
                    // Only IllegalArgumentException is mapped to unknown_error below; the null
                    // checks in this block throw IllegalStateException.
                    getView().setButtonEnabled(pendingUserHash != null)
                    val authCode = status.authCode
                        ?: throw IllegalStateException("Required value was null.")

                    // Uses the same client id, code verifier and redirect URI as onValidated, so
                    // both paths exchange codes against the same session.
                    serviceManager.exchangeCodeForToken(
                        authMethod,
                        checkNotNull(ClientConfig.forVariant(variant).clientId),
                        authCode,
                        openIdUtils.codeVerifier,
                        openIdUtils.redirectUri,
                        this@LoginPresenter2
                    )
                } catch (unused: IllegalArgumentException) {
                    showError("unknown_error")
                }
            }
        }
    }

    override fun onStatusUpdate(authMethod: AuthMethod, status: AuthStatus) {
        val currentMethod = sessionManager.currentAuthMethod() ?: run {
            showError("no_valid_session")
            return
        }
        this.lastStatus = status
        val link = status.link
        // This URI is built from the status link alone; the QR URI below is built from qrData with
        // a null link.
        val authUri = IntentLauncher.buildAuthUri(authMethod, link, null)
        // When the method is not installed and has no QR support, nothing is shown for this
        // update.
        if (!authUtils.isMethodInstalled(currentMethod)) {
            if (currentMethod.supportsQrCode(features)) {
                if (features.isEnabled(FeatureFlag.AUTH_MTA_QR) && authUri != null) {
                    // Stored only when the flag is on and the link URI exists, which is what later
                    // enables the button in onStatus.
                    this.pendingUserHash = authUri
                    val qrUri = IntentLauncher.buildAuthUri(
                        authMethod,
                        null as String?,
                        status.qrData
                    )
                    if (qrUri != null) {
                        getView().showInfoMessage(authUri, qrUri)
                    }
                }
                if (authMethod == AuthMethod.BANKID_SE_NASA_NATIVE) {
                    // showError clears the session, yet the QR title below is still set
                    // afterwards.
                    showError("bankid_notfound")
                }
                getView().showTitleResource(R.string.BankIdSe_Qrcode_Title)
            }
        } else if (currentMethod.supportsQrCode(features) && authUri == null) {
            return
        } else {
            getView().showCodeVerification(currentMethod, link, status.qrData)
        }
    }

    override fun onToken(token: AuthToken, code: String?) {
        val authMethod = sessionManager.currentAuthMethod() ?: run {
            showError("no_valid_session")
            return
        }
        // The demo variant skips JWT validation and stores only the code as aid, if one was given.
        if (variant.isDemo) {
            code?.let { sessionManager.storeAid(it) }
        } else {
            val upaToken = openIdUtils.buildClientAssertion(
                variant, tokenService, token.idToken, authMethod
            )
            val accessToken =
                AuthSession.buildAccessTokenJwt(tokenService, token.accessToken)
            // Either JWT failing to build aborts before anything from the token is stored.
            if (upaToken == null || accessToken == null) {
                showError("jwt_validation_failed")
                return
            }
            // aid and criss are required and throw if absent, while uid may be stored as null.
            val aid = upaToken.getClaim("aid").asString()
                ?: throw IllegalStateException("Required value was null.")
            sessionManager.storeAid(aid)
            sessionManager.storeUid(upaToken.getClaim("uid").asString())
            val criss = upaToken.getClaim("criss").asString()
                ?: throw IllegalStateException("Required value was null.")
            sessionManager.storeCriss(criss)
        }
        // The token is stored before the user hash check, so a later userIdMismatch leaves it
        // stored.
        sessionManager.storeToken(token)
        if (authMethod.supportsQrCode(features) && !authUtils.isMethodInstalled(authMethod)) {
            val customData = CustomData(AnalyticsKey.AUTHENTICATION_QR_CODE_LOGIN_SUCCESS)
            customData.put("authentication_qr_code_login_success", true)
            AuthLogger.logAuthEvent(authMethod, "Login", null, customData)
        }
        // If the access JWT cannot be built, for example in demo, sid and cid are stored as null
        // and the listener is not dismissed.
        val accessJwt = AuthSession.buildAccessTokenJwt(tokenService, token.accessToken)
        sessionManager.storeSid(accessJwt?.getClaim("sid")?.asString())
        sessionManager.storeCid(accessJwt?.getClaim("cid")?.asString())
        // Posted only after sid and cid have been stored.
        rxBus.post(SessionIdChangedEvent())
        accessJwt?.let {
            loginListener?.onDismiss()
        }
        if (authMethod.isPreferable()) {
            authUtils.preferences.edit {
                putString(
                    "preferred_sign_method",
                    authMethod.toString()
                )
            }
        }
        // Demo logins skip the user hash check entirely.
        if (variant.isDemo) {
            handleRememberMe(token)
            return
        }
        if ((authMethod is LocalLoginMethod) || authMethod !is LocalLoginMethod) {
            val preferences = authUtils.preferences
            // Example: with no enrolment id in either context, a stored "a" and a token hash "b"
            // are replaced by "b"; with an enrolment and stored "a", a token hash "b" or null
            // gives userIdMismatch and remember-me is skipped.
            val storedUserHash = preferences.getString("uh", null)
            val enrolmentId = authUtils.getEnrolmentId(AuthContextType.LOCAL_REMEMBER_ME)
            val userHash = token.hashedUserId
            // Without a remembered user the hash is stored; otherwise it must match the stored one
            if ((enrolmentId == null && authUtils.getEnrolmentId(AuthContextType.REMEMBER_ME) == null) || storedUserHash == null) {
                if (userHash != null) {
                    authUtils.preferences.edit {
                        putString(
                            "uh",
                            userHash
                        )
                    }
                }
            } else if (storedUserHash != userHash) {
                showError("userIdMismatch")
                return
            }
        }
        handleRememberMe(token)
    }

    override fun onCleared() {
        // Cleanup runs only when the user is not logged in; a logged-in session keeps both
        // disposable holders untouched.
        if (!sessionManager.isLoggedIn()) {
            serviceManager.disposables.e()
            disposables.e()
        }
        super.onCleared()
    }

    override fun onValidated(authMethod: AuthMethod, validationResponse: ValidationResponse) {
        // Same exchange as in onStatus, but the code comes from the validation response rather
        // than from lastStatus.
        serviceManager.exchangeCodeForToken(
            authMethod, checkNotNull(ClientConfig.forVariant(variant).clientId), validationResponse.authorizationCode, openIdUtils.codeVerifier, openIdUtils.redirectUri, this
        )
    }

    fun resumeAuthentication(lifecycleOwner: LifecycleOwner) {
        this.getView().showMessageResource(R.string.G_Please_Wait)
        // Set before the retry check, so the onAborted call below only hides the keyboard.
        authenticationRequested = true
        if (retryPending) {
            disposables.e()
            onAborted()
            return
        }
        val method = this.sessionManager.currentAuthMethod()
        val status = lastStatus
        // The session's current method, which may be null, and the last recorded status are handed
        // back to the controller.
        serviceManager.authenticate(method, status, this, lifecycleOwner)
    }

    fun updateRememberMeState() {
        // Only legacy variants change the loading state: loading is true when the preferred method
        // is a code-app method that is not installed.
        if (AuthMethodManager.isLegacyVariant(variant)) {
            val authenticationMethod = authUtils.getPreferredMethod()
            val loading = AuthMethodManager.isCodeAppMethod(authenticationMethod)
                    && !authUtils.isMethodInstalled(authenticationMethod!!)

            getView().setLoading(loading)
        }
    }

    fun startMethod(
        authMethod: AuthMethod,
        code: String?,
        lifecycleOwner: LifecycleOwner
    ) {
        // Demo always shows the wait message; otherwise method ordinals 0 to 2 choose the code-app
        // text, 3 the BankID text and any other the wait text.
        val stringRes = when {
            variant.isDemo -> R.string.G_Please_Wait
            authMethod.ordinal in 0..2 -> R.string.Authentication_Pending_Code_App
            authMethod.ordinal == 3 -> R.string.Authentication_Pending_BankID
            else -> R.string.G_Please_Wait
        }
        getView().showMessageResource(stringRes)
        // Checked first, so a method that requires a code never reaches the OTP branches.
        if (authMethod.requiresCode()) {
            getView().showCodeSent(authMethod, code)
        } else if (authMethod == AuthMethod.OTP_DEVICE_FI) {
            // OTP_DEVICE_FI makes no server request and goes straight to verification with a null
            // challenge.
            onChallenge(authMethod, null)
        } else if (authMethod == AuthMethod.OTP_DEVICE_SE) {
            serviceManager.requestChallenge(
                authMethod, openIdUtils.buildLoginRequest(), this
            )
        } else try {
            serviceManager.startAuthentication(
                authMethod, openIdUtils.buildAuthParams(), this, lifecycleOwner
            )
        } catch (unused: IllegalArgumentException) {
            showError("unknown_error")
        }
    }

    /**
     * Clears the session before the view receives the token, which ends every successful path
     * through handleRememberMe.
     */
    fun finishLogin(token: AuthToken) {
        openIdUtils.clearSession()
        getView().showError(token)
    }

    fun handleRememberMe(token: AuthToken) {
        val state = openIdUtils.state
        val authMethod = state.authMethod
        // For a local method with a pending enrolment id, that id is always handed to authUtils,
        // but it is stored in slot 0 only when an enrolment exists and either an id is already
        // stored or enrolmentMode is 1.
        if (authMethod is LocalLoginMethod) {
            val pendingEnrolmentId = state.pendingEnrolmentId
            if (pendingEnrolmentId != null) {
                val contextType = AuthContextType.LOCAL_REMEMBER_ME
                val isReEnrolment =
                    (authUtils.hasEnrolment(contextType)
                            && (authUtils.getEnrolmentId(contextType) != null || state.enrolmentMode == 1))
                authUtils.pendingEnrolmentId = pendingEnrolmentId
                if (isReEnrolment) authUtils.storeEnrolmentId(
                    0,
                    pendingEnrolmentId
                )
            }
        }
        // An enrolment request starts only when remember-me is on and the context has an enrolment
        // without a stored id; the early return makes the callback call finishLogin exactly once.
        if (authMethod !is LocalLoginMethod && authUtils.isRememberMeEnabled()) {
            val ctx = AuthContextType.REMEMBER_ME
            if (authUtils.hasEnrolment(ctx) && authUtils.getEnrolmentId(ctx) == null) {
                trustedApplicationsService.createRequest(ctx)
                    .a(object : o_2<Any> {
                        override fun c(disposable: b_2) {
                            disposables.b(disposable)
                        }

                        override fun onError(error: Throwable) {
                            // On failure the remember-me context is removed, the error logged and
                            // broadcast, and login still completes.
                            authUtils.removeAuthContext(
                                AuthContextType.REMEMBER_ME, true, false, true
                            )
                            Analytics.logError(
                                error,
                                "remember_me_enrollment_setup_error",
                                "error_enrolment_fail",
                                error.message
                            )
                            rxBus.send(ErrorEvent(1, "trusted_application_enrol_failed"))
                            finishLogin(token)
                        }

                        override fun onSuccess(result: Any) {
                            // The result is cast to Enrolment, so any other type throws here; its
                            // id is stored in slot 1 before login completes.
                            val enrolment = result as Enrolment
                            authUtils.storeEnrolmentId(1, enrolment.id)
                            finishLogin(token)
                        }
                    })
                return
            }
        }
        finishLogin(token)
    }
}
