/*
 * Holds the OpenID/PKCE login state for one authentication attempt and turns it into request
 * objects. initialize must run first: it fills the shared OpenIdSession with a PKCE verifier and
 * challenge, a random state and nonce, the redirect URI, the scope and the client id. The build
 * methods then read those fields and throw if a required one is still null. buildClientAssertion
 * and buildAccessTokenJwt check returned JWTs through JwtVerifier, using expected-claim maps
 * chosen by auth method. Parcelling writes only the OpenIdSession, so appId is null after a parcel
 * round trip.
 */
package auth.session

import app.agreements.model.ReAuthorizationData
import app.auth.algorithm.JwtCertificateChainFactory
import app.auth.jwks.JwkKey
import app.auth.jwt.JwtToken
import app.auth.jwt.JwtVerifier
import app.auth.token.AuthMethod
import app.authentication.Authentication
import app.authentication.AuthenticatorType
import app.authentication.ChallengeAction
import app.authentication.ChallengeRequest
import app.common.features.FeatureFlags
import app.login2.ClientConfig
import auth.DataSource
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.util.Base64
import nb.common.config.AppVariant
import nb.common.config.AppVariant.BuildEnvironment as Environment
import func.throwing.ThrowingConsumer
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom

class AuthSession(
    val state: OpenIdSession = OpenIdSession(),
) : Parcelable {

    /**
     * Kept on AuthSession rather than in state, so writeToParcel does not carry it.
     */
    var appId: String? = null

    /**
     * Inside with(state), the bare state assignment below sets OpenIdSession's own state field,
     * not this property; nonce, redirectUri, flowType and isNative are left unchanged.
     */
    fun clearSession() = with(state) {
        authMethod = null
        userId = null
        userIdType = null
        signingOrderId = null
        token = null
        codeVerifier = null
        codeChallenge = null
        state = null
        authCode = null
        clientAssertion = null
        scope = null
        clientId = null

        appId = null
    }

    /**
     * Returns null when clientAssertion is null, but first throws IllegalStateException if
     * clientId is unset. The auth method picks the expected claims handed to JwtVerifier together
     * with the token.
     */
    fun buildClientAssertion(
        variant: AppVariant,
        tokenService: DataSource,
        clientAssertion: String?,
        method: AuthMethod,
    ): JwtToken? = with(state) {
        val clientId = checkNotNull(clientId)
        clientAssertion?.let {
            when (method) {
                // For these methods the expected claims include the stored nonce, so initialize
                // must have run or checkNotNull throws.
                AuthMethod.TELRITRA_DK_NASA,
                AuthMethod.BANKID_NO_NASA,
                AuthMethod.CODE_APP_FI_NASA_NATIVE,
                AuthMethod.CODE_APP_NO_NASA_NATIVE,
                AuthMethod.CODE_APP_DK_NASA_NATIVE,
                AuthMethod.BANKID_SE_NASA_NATIVE,
                AuthMethod.TEST_NASA,
                AuthMethod.TEST_NASA_NATIVE,
                AuthMethod.BIOMETRIC,
                AuthMethod.PERSONALCODE,
                -> {
                    val certificateChainFactory = JwtCertificateChainFactory(tokenService)
                    JwtVerifier(
                        certificateChainFactory,
                        hashMapOf(
                            "aud" to clientId,
                            "iss" to issuer,
                            "nonce" to checkNotNull(nonce),
                            "client_id" to clientId,
                            "aid" to "",
                            "uid" to "",
                            "criss" to "",
                        ),
                    ).decodeAndVerify(it)
                }
                // The OTP device methods use the same claims as above except nonce.
                AuthMethod.OTP_DEVICE_FI,
                AuthMethod.OTP_DEVICE_SE,
                -> {
                    val certificateChainFactory = JwtCertificateChainFactory(tokenService)
                    JwtVerifier(
                        certificateChainFactory,
                        hashMapOf(
                            "aud" to clientId,
                            "iss" to issuer,
                            "client_id" to clientId,
                            "aid" to "",
                            "uid" to "",
                            "criss" to "",
                        ),
                    ).decodeAndVerify(it)
                }
                else -> {
                    // Any other method is checked with no expected claims.
                    val certificateChainFactory = JwtCertificateChainFactory(tokenService)
                    return JwtVerifier(
                        certificateChainFactory,
                        hashMapOf(),
                    ).decodeAndVerify(it)
                }
            }
        }
    }

    /**
     * Throws IllegalArgumentException if clientId, codeChallenge, nonce, redirectUri, scope or the
     * OAuth state is null; signingOrderId, userId and userIdType may be null.
     */
    fun buildAuthParams() = with(state) {
        Authentication(
            requireNotNull(clientId),
            requireNotNull(codeChallenge),
            codeChallengeMethod,
            requireNotNull(nonce),
            requireNotNull(redirectUri),
            requireNotNull(scope),
            signingOrderId,
            userId,
            userIdType,
            state = requireNotNull(state)
        )
    }

    /**
     * Only the two OTP device methods are accepted; they map through authenticatorType. The action
     * is LOGIN when flowType equals FLOW_LOGIN (1), and SIGN for any other value.
     */
    fun buildLoginRequest(): ChallengeRequest = with(state) {
        val method = when (authMethod) {
            AuthMethod.OTP_DEVICE_FI, AuthMethod.OTP_DEVICE_SE -> authenticatorType
            else -> throw IllegalArgumentException("Not valid method")
        }
        ChallengeRequest(
            action = if (flowType == FLOW_LOGIN) ChallengeAction.LOGIN else ChallengeAction.SIGN,
            authMethod = method,
            clientId = requireNotNull(clientId),
            codeChallenge = requireNotNull(codeChallenge),
            codeChallengeMethod = codeChallengeMethod,
            nonce = requireNotNull(nonce),
            redirectUri = requireNotNull(redirectUri),
            scope = requireNotNull(scope),
            signingOrderId = signingOrderId
        )
    }

    /**
     * Needs the same PKCE fields as buildAuthParams, but not scope or state.
     */
    fun buildTokenRequest() = with(state) {
        ReAuthorizationData(
            requireNotNull(clientId),
            requireNotNull(codeChallenge),
            codeChallengeMethod,
            requireNotNull(nonce),
            requireNotNull(redirectUri),
        )
    }

    /**
     * Example: a method whose scheme is S with instructionId "abc" gives "S:abc", and a null
     * instructionId gives plain "S".
     */
    fun buildScheme(instructionId: String?) = with(state) {
        val instructionIfHasConfirmation = instructionId?.let { ":$instructionId" }.orEmpty()
        val authMethod = checkNotNull(authMethod)
        "${authMethod.scheme}$instructionIfHasConfirmation"
    }

    /**
     * getInstance is only a probe: the method is "S256" whenever SHA-256 is available, which
     * matches how initialize derives codeChallenge.
     */
    val codeChallengeMethod: String
        get() = try {
            MessageDigest.getInstance(sha256Desc)
            "S256"
        } catch (exception: NoSuchAlgorithmException) {
            "plain"
        }

    /**
     * Throws IllegalArgumentException for every method except OTP_DEVICE_FI and OTP_DEVICE_SE.
     */
    val authenticatorType: AuthenticatorType
        get() {
            val authMethod = state.authMethod
            return when (authMethod) {
                AuthMethod.OTP_DEVICE_FI -> AuthenticatorType.CODE_CALCULATOR
                AuthMethod.OTP_DEVICE_SE -> AuthenticatorType.CARD_READER
                else -> throw IllegalArgumentException("Not valid method")
            }
        }

    override fun describeContents(): Int = 0

    /**
     * Resets the session for a new attempt; fields are filled in order, because the challenge is
     * derived from the verifier just set.
     */
    fun initialize(
        variant: AppVariant,
        features: FeatureFlags,
        tokenService: DataSource,
        flowType: Int,
        authMethod: AuthMethod,
        userId: String?,
        signingOrderId: String?,
        appId: String?,
        isNative: Boolean,
    ) = with(state) {
        this.authMethod = authMethod
        this.userId = userId
        this.signingOrderId = signingOrderId
        this.isNative = isNative
        this.flowType = flowType
        token = null
        val sr = SecureRandom()
        // 64 random bytes encode to an 86-character unpadded URL-safe Base64 verifier.
        val bytes = ByteArray(64)
        sr.nextBytes(bytes)
        codeVerifier = Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

        val result = runCatching {
            val md = MessageDigest.getInstance(sha256Desc)
            // Base64 output is ASCII, so each character becomes exactly one byte here.
            val data = requireNotNull(codeVerifier).toByteArray(Charset.forName("ISO_8859_1"))
            md.update(data)
            val encodedSha256 = md.digest()
            // The 32-byte SHA-256 digest encodes to 43 characters.
            Base64.encodeToString(encodedSha256, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        }
        // Without SHA-256 the verifier itself is used as the challenge ("plain" method)
        codeChallenge = result.recoverCatching {
            val e = result.exceptionOrNull()
            if (e is NoSuchAlgorithmException || e is UnsupportedEncodingException) {
                requireNotNull(codeVerifier)
            } else {
                // Any other failure is rethrown by getOrThrow.
                throw it
            }
        }.getOrThrow()
        val sr2 = SecureRandom()
        val bytes2 = ByteArray(16)
        sr2.nextBytes(bytes2)
        // Inside with(state), this.state is OpenIdSession's OAuth state field; 16 random bytes
        // give 22 characters.
        this.state =
            Base64.encodeToString(bytes2, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        authCode = null

        val sr3 = SecureRandom()
        val bytes3 = ByteArray(16)
        sr3.nextBytes(bytes3)
        // The nonce has the same 22-character form and is later required as a claim by
        // buildClientAssertion.
        nonce = Base64.encodeToString(bytes3, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

        redirectUri = when (authMethod) {
            is AuthMethod.LocalLoginMethod -> {
                val country = when (variant.countryIndex()) {
                    0 -> "dk"
                    1 -> "fi"
                    2 -> "no"
                    3 -> "se"
                    else -> "fi"
                }
                val aggregator = when (variant.segmentIndex()) {
                    0 -> "hh"
                    1 -> "bb"
                    else -> "bb"
                }
                val env = when (variant.environment) {
                    Environment.RELEASE -> "prod"
                    Environment.DEBUG -> "dev"
                    Environment.PILOT -> "pilot"
                    Environment.BETA -> "beta"
                    Environment.ALPHA -> "alpha"
                    else -> "dev"
                }
                Uri.parse("https://www.bank-$country.example")
                    .buildUpon()
                    .appendPath("ndm")
                    .appendPath(aggregator)
                    .appendPath(country)
                    .appendPath(env)
                    .build().toString()
            }
            else -> if (authMethod.isAppLogin) {
                "app://$appId/nasa-auth"
            } else {
                "app://bankmobile/nasa-auth"
            }
        }

        // The mpid scope is used only for the Finland variant in the login flow.
        scope =
            if (variant.countryIndex() == COUNTRY_FINLAND && flowType == FLOW_LOGIN) SCOPE_MPID else SCOPE
        clientId = ClientConfig.forVariant(variant).clientId
        // Subscribes to the token source with no-op consumers, so any key or error it emits is
        // discarded.
        tokenService.token.subscribe(
            ResultConsumer.instance,
            ErrorConsumer.instance,
        )
        // Qualified so that the AuthSession property is set after redirectUri has already used the
        // parameter.
        this@AuthSession.appId = appId
    }

    /**
     * Throws IllegalArgumentException until initialize has set the verifier.
     */
    val codeVerifier: String
        get() = requireNotNull(state.codeVerifier)

    val redirectUri: String
        get() = requireNotNull(state.redirectUri)

    /**
     * Only OpenIdSession is written; AuthSessionCreator reads it back in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        state.writeToParcel(dest, flags)
    }

    companion object {
        private const val OPEN_ID_ISS = "https://identify.bank.example"
        private const val sha256Desc = "SHA-256"
        private const val SCOPE_MPID = "openid ndf agreement offline_access mpid"
        private const val SCOPE = "openid ndf agreement offline_access"
        /**
         * Sent as the expected "iss" claim in buildClientAssertion.
         */
        private const val issuer = OPEN_ID_ISS
        private const val COUNTRY_FINLAND = 1
        const val FLOW_LOGIN = 1

        @JvmField
        val CREATOR: Parcelable.Creator<AuthSession> = AuthSessionCreator()

        /** Verifies the access token's signature; null when it does not verify. */
        @JvmStatic
        fun buildAccessTokenJwt(tokenService: DataSource, accessToken: String): JwtToken? {
            val certificateChainFactory = JwtCertificateChainFactory(tokenService)
            return JwtVerifier(
                certificateChainFactory,
                hashMapOf(),
            ).decodeAndVerify(accessToken)
        }

        /**
         * Rebuilds an AuthSession from the parcelled OpenIdSession; appId starts as null.
         */
        class AuthSessionCreator : Parcelable.Creator<AuthSession> {
            override fun createFromParcel(source: Parcel): AuthSession {
                return AuthSession(OpenIdSession.CREATOR.createFromParcel(source))
            }

            override fun newArray(size: Int): Array<AuthSession?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Shared no-op consumer that ignores each key delivered by the token subscription in
     * initialize.
     */
    class ResultConsumer : ThrowingConsumer<JwkKey> {
        override fun accept(jwk: JwkKey) {}

        companion object {
            val instance = ResultConsumer()
        }
    }

    /**
     * Shared no-op consumer that swallows the subscription's errors.
     */
    class ErrorConsumer : ThrowingConsumer<Throwable> {
        override fun accept(error: Throwable) {}

        companion object {
            val instance = ErrorConsumer()
        }
    }
}
