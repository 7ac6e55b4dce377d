/*
 * Obtains tokens for a stored enrolment in two network steps: it requests a nonce for the
 * enrolment, then posts a TokenRequest built from that nonce to the token endpoint. Each entry
 * point first looks up the enrolment id through AuthMethodManager. The Rx variants turn a missing
 * id into an error Single, while the suspend variant throws. The Rx chains deliver results on the
 * Android main thread, and requestToken is the shared last step, also reached from
 * DelegatingCallback in mode 0.
 */
package app.api.service

import android.util.Base64
import app.auth.token.AuthContextType
import app.auth3.AuthMethodManager
import nb.common.config.AppVariant
import app.common.features.ServiceType
import app.login2.LoginConfig
import app.mappers.IndexedFunction
import auth.trustedapps.model.TokenRequest
import auth.trustedapps.model.TokenResponse
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Function
import java.security.KeyPair
import java.security.SecureRandom
import kotlinx.coroutines.rx3.await
import biometric.enrolment.getOrCreateSigningKey

class TokenRepository(
    private val api: TokenApi,
    variant: AppVariant,
    val authUtils: AuthMethodManager
) : TokenSource {

    private val contextId = ServiceType.contextId(ServiceType.TRUSTED_APPLICATIONS)
    private val applicationId = LoginConfig.Companion.forVariant(variant).applicationId!!

    /**
     * Requests a nonce for the enrolment, completes once the nonce arrives and discards its value;
     * a failed request fails the Completable.
     */
    override fun unenrol(enrolmentId: String): Completable {
        val single = api.requestNonce(contextId, applicationId, enrolmentId)
        return Completable.fromSingle(single).observeOn(AndroidSchedulers.mainThread())
    }

    @Suppress("UNCHECKED_CAST")
    override fun getEnrolments(): Single<TokenResponse> {
        val contextType = AuthContextType.REMEMBER_ME
        // A missing enrolment id returns an error Single at once, before any network call is made.
        val enrolmentId = authUtils.getEnrolmentId(contextType)
            ?: return Single.error(NullPointerException())

        val signingKey = authUtils.getOrCreateSigningKey(contextType)
        val nonce = api.requestNonce(contextId, applicationId, enrolmentId)

        // Zip waits for both the key pair and the nonce and fails if either one fails; the cast
        // assumes that the signing-key Single emits a KeyPair.
        val singleZ = Single.zip(signingKey as Single<KeyPair>, nonce, KeyNoncePairer)
        val singleToken = singleZ.map(IndexedFunction(7, this))
        // IndexedFunction must emit a TokenRequest, because mode 0 of DelegatingCallback casts its
        // input to one before calling requestToken with this enrolment id.
        val singleEnrolments = singleToken.flatMap(DelegatingCallback(this, enrolmentId, 0) as Function<Any, Single<TokenResponse>>)
        return singleEnrolments.observeOn(AndroidSchedulers.mainThread())
    }

    override fun getToken(authContextType: AuthContextType, codeChallenge: String): Single<TokenResponse> {
        val enrolmentId = authUtils.getEnrolmentId(authContextType)
            ?: return Single.error(NullPointerException())

        // The shared Signature object is updated and signed below, so it must already be
        // initialised for signing.
        val signature = authUtils.signature
            ?: return Single.error(NullPointerException())

        val singleNonce = api.requestNonce(contextId, applicationId, enrolmentId)
            .map { nonce ->
                // Signs "<nonce>:<random challenge>"; the challenge is 32 random bytes in Base64
                val randomBytes = ByteArray(32)
                SecureRandom().nextBytes(randomBytes)
                // 32 bytes encode to 44 Base64 characters, so a nonce "n1" produces a signed
                // message of "n1:" followed by 44 characters.
                val challenge = Base64.encodeToString(randomBytes, Base64.NO_WRAP)
                val message = "${nonce.nonce}:$challenge"
                var sign: String
                try {
                    signature.update(message.toByteArray(Charsets.UTF_8))
                    sign = Base64.encodeToString(signature.sign(), Base64.NO_WRAP)
                } catch (e: Throwable) {
                    // The error is logged and rethrown, so the Single fails and no token request
                    // is sent.
                    authUtils.nonFatalLogger.log(e)
                    throw e
                }
                // The arguments are, in order, the random challenge, the caller's codeChallenge
                // and the Base64 signature.
                TokenRequest(challenge, codeChallenge, sign)
            }
            .flatMap { signedNonce ->
                requestToken(enrolmentId, signedNonce)
            }
            .observeOn(AndroidSchedulers.mainThread())

        return singleNonce
    }

    override suspend fun fetchTokenSuspend(authContextType: AuthContextType, codeChallenge: String): TokenResponse {
        // Here a missing enrolment id throws NullPointerException from the suspend call instead of
        // producing an error value.
        val enrolmentId = authUtils.getEnrolmentId(authContextType)!!
        // The key pair is awaited before the nonce is requested, so these two steps run one after
        // the other.
        var keyPair = authUtils.getOrCreateSigningKey(authContextType).await()
        val nonce = api.requestNonce(contextId, applicationId, enrolmentId).await()
        val tokenRequest = authUtils.signNonce(nonce, keyPair as KeyPair, codeChallenge)
        return requestToken(enrolmentId, tokenRequest).await()
    }

    /**
     * Makes the raw API call with no scheduler switch; the callers above add observeOn or await
     * the result themselves.
     */
    fun requestToken(enrolmentId: String, tokenRequest: TokenRequest): Single<TokenResponse> {
        return api.requestToken(contextId, applicationId, enrolmentId, tokenRequest)
    }
}
