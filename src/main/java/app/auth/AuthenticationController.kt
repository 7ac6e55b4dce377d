/*
 * Runs sign-in flows for several auth methods and reports every outcome through an AuthListener.
 * The polled flows (authenticate, startAuthentication, onStatusChanged) each fetch one AuthStatus
 * inside a coroutine on the caller's lifecycleScope through startJob, and handleStatus keeps
 * fetching while the status reads PROCESSING. startJob cancels the previous job first, so starting
 * a new polled flow cancels an earlier one still held in job. Token, code, challenge and
 * validation calls instead build RxHelpers chains, pass their subscription handles to disposables,
 * and turn failures into string codes through ServiceError before calling onError2.
 */
package app.auth

import app.account.RxHelpers
import app.accounts2.UserAccountsRepository
import app.agreements.model.Agreement
import app.agreements.model.UserAuthorization
import app.auth.token.AuthMethod
import app.auth.token.AuthToken
import app.authentication.Authentication
import app.authentication.AuthStatus
import app.authentication.AuthStatus.StatusCode
import app.authentication.ChallengeRequest
import app.authentication.ChallengeResponse
import app.authentication.GrantType
import app.authentication.QueryParams
import app.authentication.ValidationRequest
import app.authentication.ValidationResponse
import auth.DataSource
import nb.common.config.AppVariant
import nb.common.networking.rest.ServiceError
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import java.net.HttpURLConnection
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import retrofit2.HttpException

class AuthenticationController(
    val variant: AppVariant,
    val tokenService: DataSource,
    private val userAccountsService: UserAccountsRepository,
    val authSignService: AuthSignService,
    private val otpDeviceAuthenticationService: OtpDeviceAuthService,
    private val json: Json
) {

    /**
     * The most recent polling coroutine from startJob, or null once it has completed and no newer
     * one replaced it.
     */
    private var job: Job? = null
    val disposables = G8.a_2()

    interface AuthListener {
        fun onAuthMethodReady(method: AuthMethod, owner: LifecycleOwner)
        fun onToken(token: AuthToken, agreementId: String?)
        fun onAgreements(method: AuthMethod, agreements: List<Agreement>, code: String?)
        fun onStatusUpdate(method: AuthMethod, status: AuthStatus)
        fun onStatus(method: AuthMethod, status: AuthStatus)
        fun onError2(error: String)
        fun onChallenge(method: AuthMethod, response: ChallengeResponse?)
        fun onValidated(method: AuthMethod, response: ValidationResponse)
        fun onAborted()
    }

    /**
     * Calls onAborted and starts nothing when method is null, unsupported by authSignService, or
     * request is null. Otherwise the first status is fetched for request.sessionId and handed to
     * the polling loop. disposables.e() runs before the checks, on both paths.
     */
    fun authenticate(method: AuthMethod?, request: AuthStatus?, listener: AuthListener, lifecycleOwner: LifecycleOwner) {
        disposables.e()
        if (method == null || !authSignService.supportsMethod(method) || request == null) {
            listener.onAborted()
            return
        }
        startJob(lifecycleOwner, method, listener) {
            authSignService.getAuthentication(method, request.sessionId)
        }
    }

    /**
     * Sends the authorization code with its code_verifier, redirect URI, client id and a fixed
     * scope "ndf". authMethod is not read. A token reaches onToken with a null agreementId, and
     * any failure reaches onError2 as the ServiceError code.
     */
    fun exchangeCodeForToken(authMethod: AuthMethod, clientId: String, code: String, codeVerifier: String, redirectUri: String, listener: AuthListener) {
        val params = QueryParams(
            "client_id" to                  clientId,
            "scope" to                      "ndf",
            "grant_type" to                 GrantType.AUTHORIZATION_CODE.getName(),
            "code" to                       code,
            "code_verifier" to              codeVerifier,
            "redirect_uri" to               redirectUri
        )
        val token = tokenService.fetchToken(params)
        RxHelpers.createZip(token, token,
            E8.b_2.a()).a(object : F8.o_2<AuthToken> {
            override fun c(d: G8.b_2) {
                disposables.b(d)
            }
            override fun onError(e: Throwable) {
                e.message
                listener.onError2(ServiceError.create(e).error)
            }
            override fun onSuccess(token: AuthToken) {
                listener.onToken(token, null)
            }
        })
    }

    /**
     * Two steps: the code first authorizes the primary account, then AuthorizationCodeTokenMapper,
     * built with this controller, codeVerifier and redirectUri, maps that result to the input for
     * fetchToken. Failures from either step arrive in the same onError.
     */
    fun signInWithCode(authMethod: AuthMethod, code: String, codeVerifier: String, redirectUri: String, listener: AuthListener) {
        val auth = UserAuthorization(code)
        val reAuthorization = userAccountsService.authorizePrimary(auth)
        val tokenRequest = RxHelpers.observeOnChecked(reAuthorization, reAuthorization,
            E8.b_2.a(), "observeOn(...)")
            .j(AuthorizationCodeTokenMapper(this, codeVerifier, redirectUri))
        S8.w_2(S8.p_2(tokenRequest) { tokenService.fetchToken(it) }, E8.b_2.a())
            .a(object : F8.o_2<AuthToken> {
                override fun c(d: G8.b_2) {
                    disposables.b(d)
                }
                override fun onError(e: Throwable) {
                    if (e is HttpException) {
                        // A 409 body is decoded as AgreementConflictError and its agreements go to
                        // onAgreements. Only BIOMETRIC and PERSONALCODE get the original code
                        // passed along; every other method gets null.
                        if (HttpURLConnection.HTTP_CONFLICT == e.code()) {
                            try {
                                val agreementConflict = json.decodeFromString(AgreementConflictError.serializer(), checkNotNull(checkNotNull(e.response()).errorBody()).string())
                                if (authMethod == AuthMethod.BIOMETRIC || authMethod == AuthMethod.PERSONALCODE) {
                                    listener.onAgreements(authMethod, agreementConflict.agreements, code)
                                } else {
                                    listener.onAgreements(authMethod, agreementConflict.agreements, null)
                                }
                            } catch (parsError: Throwable) {
                                listener.onError2("agreement_conflict")
                            }
                        } else {
                            // For example, a 404 carrying "resource_not_found" is reported as
                            // "no_agreements_available", while a 404 with any other error code, or
                            // a 500, passes its own code through unchanged.
                            var error = ServiceError.create(e)
                            // A missing resource is reported as no available agreements
                            if (error.httpStatusCode == 404 && error.error == "resource_not_found") {
                                error = ServiceError(error.httpStatusCode, "no_agreements_available", error.errorDescription, error.details)
                            }
                            listener.onError2(error.error)
                        }
                    } else {
                        // Failures that are not HTTP errors, such as I/O errors, are reported as
                        // whatever code ServiceError derives for them.
                        listener.onError2(ServiceError.create(e).error)
                    }
                }
                override fun onSuccess(token: AuthToken) {
                    listener.onToken(token, null)
                }
            })
    }

    /**
     * Deletes the session named by status.sessionId and feeds the status returned by the delete
     * into the same polling loop. That call also cancels any poll still running.
     */
    fun onStatusChanged(authMethod: AuthMethod, status: AuthStatus, listener: AuthListener, lifecycleOwner: LifecycleOwner) {
        startJob(lifecycleOwner, authMethod, listener) {
            authSignService.deleteAuthentication(authMethod, status.sessionId)
        }
    }

    /**
     * A null ChallengeResponse is not treated as an error; it is passed to onChallenge as is.
     */
    fun requestChallenge(authMethod: AuthMethod, challengeRequest: ChallengeRequest, listener: AuthListener) {
        val challenge = otpDeviceAuthenticationService.createChallenge(challengeRequest)
        RxHelpers.createZip(challenge, challenge, E8.b_2.a())
            .a(object : F8.o_2<ChallengeResponse?> {
                override fun c(d: G8.b_2) {
                    disposables.b(d)
                }
                override fun onError(e: Throwable) {
                    listener.onError2(ServiceError.create(e).error)
                }
                override fun onSuccess(response: ChallengeResponse?) {
                    listener.onChallenge(authMethod, response)
                }
            })
    }

    fun startAuthentication(authMethod: AuthMethod, authentication: Authentication, listener: AuthListener, lifecycleOwner: LifecycleOwner) {
        startJob(lifecycleOwner, authMethod, listener) {
            authSignService.startAuthentication(authMethod, authentication)
        }
    }

    fun verifyChallengeResponse(authMethod: AuthMethod, type: Int, sessionId: String, validationRequest: ValidationRequest, listener: AuthListener) {
        val validation = otpDeviceAuthenticationService.validateChallengeResponse(validationRequest, sessionId)
        RxHelpers.createZip(validation, validation, E8.b_2.a())
            .a(object : F8.o_2<ValidationResponse?> {
                override fun c(d: G8.b_2) {
                    disposables.b(d)
                }
                override fun onSuccess(response: ValidationResponse?) {
                    // The Rx single never delivers null; the type is the API's.
                    listener.onValidated(authMethod, checkNotNull(response))
                }
                override fun onError(e: Throwable) {
                    val error = ServiceError.create(e)
                    val http = error.httpStatusCode
                    // Only a 401 whose code is "unauthorized" or "invalid" is renamed. type 1
                    // gives "challenge_response_verify_error" and any other type gives
                    // "challenge_response_auth_verify_error". A 401 with "expired" passes
                    // "expired" through.
                    if (HttpURLConnection.HTTP_UNAUTHORIZED == http && (error.error == "unauthorized" || error.error == "invalid")) {
                        if (type == 1) {
                            listener.onError2("challenge_response_verify_error")
                        } else {
                            listener.onError2("challenge_response_auth_verify_error")
                        }
                    } else {
                        listener.onError2(error.error)
                    }
                }
            })
    }

    /**
     * A null method returns at once, and listener.onDone is not called on that path.
     */
    fun dropSession(method: AuthMethod?, token: String, listener: AuthFlowCallback) {
        if (method == null) {
            return
        }
        val revocation = tokenService.authorize(token)
        N8.g_2(N8.t_2(revocation)) { listener.onDone() }.o()
    }

    /**
     * fn runs once, right after launch, whatever the lifecycle state. Only the handling of its
     * result waits for STARTED.
     */
    private fun startJob(lifecycleOwner: LifecycleOwner, method: AuthMethod, listener: AuthListener, fn: suspend () -> AuthStatus) {
        job?.cancel()
        val launched = lifecycleOwner.lifecycleScope.launch(StartFailureHandler(listener, method, lifecycleOwner)) {
            val status = fn()
            // The block runs each time the owner reaches STARTED and is cancelled when it stops.
            // After handleStatus returns, the block cancels job, which is this coroutine while it
            // is still current, so a later restart does not replay the status. If the owner stops
            // in the middle of polling, a restart begins again from the first status that fn
            // fetched, including its delay.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                handleStatus(method, status, listener)
                job?.cancel()
            }
        }
        launched.invokeOnCompletion {
            // The identity check keeps an older job that finishes after being replaced from
            // clearing the reference to the newer one.
            if (job === launched) {
                job = null
            }
        }
        job = launched
    }

    /**
     * PROCESSING keeps polling, each round waiting delayMillis before fetching again.
     * SUCCESS, FAILED, ABORTED and ERROR end the loop. Any other code throws out of the launched coroutine.
     */
    private suspend fun handleStatus(method: AuthMethod, authStatus: AuthStatus, listener: AuthListener) {
        val status = authStatus.statusCode
        // FAILED and ABORTED leave the when block without a return and end the loop just the same.
        when {
            status == StatusCode.SUCCESS -> {
                // SUCCESS notifies onStatusUpdate as well as onStatus, and then ends the loop.
                listener.onStatusUpdate(method, authStatus)
                listener.onStatus(method, authStatus)
                return
            }
            status == StatusCode.PROCESSING -> {
                listener.onStatus(method, authStatus)
                // Each PROCESSING round is a nested call. With delayMillis 2000, the loop waits
                // two seconds, fetches a fresh status for the same session, and handles that one.
                return handleStatus(method, awaitStatusDelay(method, authStatus), listener)
            }
            status == StatusCode.FAILED -> {
                listener.onStatus(method, authStatus)
            }
            status == StatusCode.ABORTED -> {
                listener.onAborted()
            }
            status == StatusCode.ERROR -> {
                // The reported error string is the enum name "ERROR", not a code from the server.
                listener.onError2(authStatus.statusCode.name)
                return
            }
            else -> {
                throw IllegalArgumentException("Unknown status: ${authStatus.statusCode}")
            }
        }
    }

    /**
     * Waits for the server-supplied delayMillis before fetching the status again for the same
     * sessionId. A zero or negative delay makes delay return at once.
     */
    suspend fun awaitStatusDelay(method: AuthMethod, authStatus: AuthStatus): AuthStatus {
        delay(authStatus.delayMillis)
        return authSignService.getAuthentication(method, authStatus.sessionId)
    }

    /**
     * Declared as a fun interface so callers can pass a lambda for onDone.
     */
    fun interface AuthFlowCallback {
        fun onDone()
    }
}
