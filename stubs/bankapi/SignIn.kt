// Stand-in for the national eID / OpenID sign-in (the identity provider's page in a custom tab, which
// can't be had here) and replacement of the bank's token service. approve() plays the part of the
// customer signing in on the provider's page: it takes the authorize URI the app opens and gives the
// redirect (app://.../nasa-auth?code=...&state=...) that the provider would send back. The token
// endpoint then trades that code (checking the PKCE verifier) for RS256-signed tokens whose key the
// keys endpoint publishes, as the app's JwtVerifier wants.
package bankapi

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.net.URI
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.Signature
import java.security.interfaces.RSAPublicKey
import java.util.Base64

class SignIn(private val state: BankState, private val issuer: () -> String) {

    // The signing key stays the same through resets, as an identity provider's does (the app keeps the published keys).
    private val keyPair = KEY_PAIR
    val keyId: String = KEY_ID

    /** Access tokens live this many seconds. */
    val expiresIn: Int = 3600

    /**
     * Signs in [customerId] (by default the only customer, or the one whose person id the URI's
     * login_hint names) on the authorize URI [authorizeUri] and returns the redirect URI with the
     * code, or with error=access_denied when no such customer exists. A URI with a signing_order_id
     * is a signing: the order is then signed.
     */
    fun approve(authorizeUri: String, customerId: String? = null): String {
        val query = parseQuery(URI(authorizeUri).rawQuery)
        val redirect = query["redirect_uri"] ?: badRequest("The authorize URI has no redirect_uri")
        val hint = query["login_hint"] ?: query["user_id"]
        val customer = synchronized(state) {
            when {
                customerId != null -> state.customers[customerId]
                hint != null -> state.customers.values.firstOrNull { it.personId == hint }
                else -> state.customers.values.singleOrNull()
            }
        }
        val sep = if (redirect.contains('?')) "&" else "?"
        val stateParam = query["state"]?.let { "&state=" + encode(it) } ?: ""
        if (customer == null) return redirect + sep + "error=access_denied" + stateParam
        val code = issueCode(customer.id, query["client_id"], redirect, query["code_challenge"], query["nonce"])
        // Approving a signing (the URI names its signing_order_id) signs that order.
        query["signing_order_id"]?.let { synchronized(state) { state.signedOrders[it] = code } }
        return redirect + sep + "code=" + encode(code) + stateParam
    }

    /** An authorization code for [customerId]; the code exchange checks what is given here. */
    fun issueCode(customerId: String, clientId: String?, redirectUri: String?, codeChallenge: String?, nonce: String?): String =
        synchronized(state) {
            state.customer(customerId)
            val code = state.token()
            state.authCodes[code] = AuthCode(code, customerId, clientId, redirectUri, codeChallenge, nonce)
            code
        }

    /** The token endpoint: authorization_code and refresh_token grants. */
    fun token(call: Call): Reply {
        val form = call.form()
        val session = when (val grant = form["grant_type"]) {
            "authorization_code" -> {
                val code = form["code"]?.takeIf { it.isNotEmpty() } ?: badRequest("Missing code")
                val issued = state.authCodes.remove(code) ?: throw ApiError(400, "invalid_grant", "Unknown or used code")
                if (issued.clientId != null && form["client_id"] != null && issued.clientId != form["client_id"]) {
                    throw ApiError(400, "invalid_grant", "The code was issued to another client")
                }
                if (issued.redirectUri != null && form["redirect_uri"] != null && issued.redirectUri != form["redirect_uri"]) {
                    throw ApiError(400, "invalid_grant", "redirect_uri differs from the authorize request")
                }
                if (issued.codeChallenge != null && challengeOf(form["code_verifier"] ?: "") != issued.codeChallenge) {
                    throw ApiError(400, "invalid_grant", "The code verifier does not match the challenge")
                }
                newSession(issued.customerId, form["client_id"] ?: issued.clientId ?: "app", form["scope"] ?: "openid ndf offline_access", issued.nonce)
            }
            "refresh_token" -> {
                val old = state.refreshTokens.remove(form["refresh_token"] ?: badRequest("Missing refresh_token"))
                    ?: throw ApiError(400, "invalid_grant", "Unknown refresh token")
                state.sessions.remove(old.accessToken)
                newSession(old.customerId, old.clientId, old.scope, null).also { it.second.agreementId = old.agreementId }
            }
            null -> badRequest("Missing grant_type")
            else -> throw ApiError(400, "unsupported_grant_type", "Grant type $grant is not supported")
        }
        return ok(tokenJson(session.first, session.second))
    }

    /** Revokes a refresh token and the access token that came with it. */
    fun revoke(call: Call): Reply {
        val token = call.form()["token"] ?: badRequest("Missing token")
        state.refreshTokens.remove(token)?.let { state.sessions.remove(it.accessToken) }
        state.sessions.remove(token)?.let { state.refreshTokens.remove(it.refreshToken) }
        return ok(JsonObject())
    }

    /** A session for [customerId] straight away, for runs that start signed in. */
    fun signInDirectly(customerId: String, clientId: String = "app"): Session =
        synchronized(state) { newSession(customerId, clientId, "openid ndf offline_access", null).second }

    /**
     * A client assertion as the identity provider would give it after sign-in: signed with the key
     * the keys endpoint publishes, naming [issuer] (the provider the app expects), the client and
     * the nonce of the app's sign-in request.
     */
    fun clientAssertion(customerId: String, clientId: String, nonce: String?, issuer: String): String = synchronized(state) {
        val customer = state.customer(customerId)
        val now = System.currentTimeMillis() / 1000
        sign(JsonObject().apply {
            addProperty("iss", issuer)
            addProperty("sub", customer.id)
            addProperty("aud", clientId)
            addProperty("client_id", clientId)
            addProperty("uid", customer.personId)
            addProperty("aid", customer.id)
            addProperty("criss", "bankapi")
            addProperty("iat", now)
            addProperty("nbf", now)
            addProperty("exp", now + 300)
            if (nonce != null) addProperty("nonce", nonce)
        })
    }

    /** The JWK set of the signing key. */
    fun keys(): JsonObject {
        val key = keyPair.public as RSAPublicKey
        val jwk = JsonObject().apply {
            addProperty("kty", "RSA")
            addProperty("kid", keyId)
            // As the app reads them: standard base64 of the signed big-endian bytes (BigInteger(bytes)).
            addProperty("e", Base64.getEncoder().encodeToString(key.publicExponent.toByteArray()))
            addProperty("n", Base64.getEncoder().encodeToString(key.modulus.toByteArray()))
        }
        return JsonObject().apply { add("keys", JsonArray().apply { add(jwk) }) }
    }

    private fun newSession(customerId: String, clientId: String, scope: String, nonce: String?): Pair<String, Session> {
        val customer = state.customer(customerId)
        val now = System.currentTimeMillis() / 1000
        val claims = JsonObject().apply {
            addProperty("iss", issuer())
            addProperty("sub", customer.id)
            addProperty("aud", clientId)
            addProperty("client_id", clientId)
            addProperty("uid", customer.personId)
            addProperty("aid", customer.id)
            addProperty("criss", "bankapi")
            addProperty("country", customer.country)
            addProperty("jti", state.token())
            addProperty("iat", now)
            addProperty("nbf", now)
            addProperty("exp", now + expiresIn)
            if (nonce != null) addProperty("nonce", nonce)
        }
        val access = sign(claims)
        val session = Session(access, state.token(), customer.id, clientId, scope)
        state.sessions[access] = session
        state.refreshTokens[session.refreshToken] = session
        claims.addProperty("typ", "ID")
        return sign(claims) to session
    }

    private fun tokenJson(idToken: String, session: Session) = JsonObject().apply {
        addProperty("access_token", session.accessToken)
        addProperty("refresh_token", session.refreshToken)
        addProperty("expires_in", expiresIn)
        addProperty("scope", session.scope)
        addProperty("uh", sha256Hex(state.customer(session.customerId).personId))
        addProperty("token_type", "Bearer")
        addProperty("id_token", idToken)
    }

    private fun sign(claims: JsonObject): String {
        val header = JsonObject().apply {
            addProperty("alg", "RS256")
            addProperty("typ", "JWT")
            addProperty("kid", keyId)
        }
        val input = base64Url(gson.toJson(header).toByteArray()) + "." + base64Url(gson.toJson(claims).toByteArray())
        val signature = Signature.getInstance("SHA256withRSA").apply {
            initSign(keyPair.private)
            update(input.toByteArray(StandardCharsets.US_ASCII))
        }.sign()
        return input + "." + base64Url(signature)
    }

    companion object {
        private val KEY_PAIR = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        private val KEY_ID = "bankapi-" + java.util.UUID.randomUUID().toString().take(8)

        /** The S256 code challenge of [verifier] (RFC 7636). */
        fun challengeOf(verifier: String): String =
            base64Url(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray(StandardCharsets.US_ASCII)))

        fun base64Url(bytes: ByteArray): String = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)

        private fun sha256Hex(text: String): String =
            MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

        private fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")

        fun parseQuery(query: String?): Map<String, String> = (query ?: "").split('&').filter { it.isNotEmpty() }.associate {
            val i = it.indexOf('=')
            URLDecoder.decode(if (i < 0) it else it.substring(0, i), "UTF-8") to
                URLDecoder.decode(if (i < 0) "" else it.substring(i + 1), "UTF-8")
        }
    }
}
