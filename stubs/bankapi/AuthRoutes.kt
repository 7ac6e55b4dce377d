// Replacement of the bank's API servers (not reachable here): the token service (auth.TokenApi,
// app.cache.task.TokenApi), the native sign-in sessions (app.auth.AuthSignApi: the eID app "signs" on the
// next poll, a stand-in for the eID service), the OTP device stand-in (app.auth.OtpDeviceApi), the token
// exchange and SSO links.
package bankapi

import com.google.gson.JsonObject
import java.security.MessageDigest

object AuthRoutes {

    private class NativeAuth(val id: String, val customerId: String?, val body: JsonObject, var polls: Int = 0, var status: String = "processing")

    private val nativeSessions = linkedMapOf<String, NativeAuth>()
    private val challenges = linkedMapOf<String, Pair<String, JsonObject>>()

    /**
     * The stand-in OTP device: the 6-digit response it shows for [challenge] (or for the person id
     * when the code is asked without a challenge).
     */
    @JvmStatic
    fun otpResponse(challenge: String): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(("otp:" + challenge).toByteArray())
        val number = ((digest[0].toInt() and 0x7f) shl 24) or ((digest[1].toInt() and 0xff) shl 16) or
            ((digest[2].toInt() and 0xff) shl 8) or (digest[3].toInt() and 0xff)
        return String.format("%06d", number % 1_000_000)
    }

    fun install(r: Router) {
        val server = BankApiServer
        r.post("**/oauth/token", public = true) { server.signIn.token(it) }
        r.post("**/oauth/token/revoke", public = true) { server.signIn.revoke(it) }
        r.get("**/keys", public = true) { ok(server.signIn.keys()) }
        // The refresh call posts to the token service URL itself.
        r.post("token-service/v1", public = true) { server.signIn.token(it) }

        // Native sign-in (BankID SE, MTA, ...): started with the PKCE values, approved on the next poll.
        r.post("**/authentications", public = true) { call ->
            val body = call.json()
            body.requireString("client_id")
            body.requireString("code_challenge")
            body.requireString("redirect_uri")
            val userId = body.optString("user_id")
            val customer = call.state.customers.values.firstOrNull { it.personId == userId }
                ?: if (userId == null) call.state.customers.values.singleOrNull() else null
            // A user ID that names no customer is refused at the start.
            if (userId != null && customer == null) throw ApiError(404, "resource_not_found", "No customer with this user ID")
            val auth = NativeAuth(call.state.token(), customer?.id, body)
            nativeSessions[auth.id] = auth
            ok(authStatus(auth, null))
        }
        r.get("**/authentications/{sessionId}", public = true) { call ->
            val auth = nativeSessions[call.param("sessionId")] ?: notFound("authentication", call.param("sessionId"))
            auth.polls++
            var code: String? = null
            if (auth.status == "processing") {
                if (auth.customerId == null) {
                    auth.status = "failed"
                } else if (auth.polls >= 1) {
                    auth.status = "success"
                    code = server.signIn.issueCode(
                        auth.customerId, auth.body.optString("client_id"), auth.body.optString("redirect_uri"),
                        auth.body.optString("code_challenge"), auth.body.optString("nonce"),
                    )
                    auth.body.optString("signing_order_id")?.let { call.state.signedOrders[it] = code!! }
                }
            }
            ok(authStatus(auth, code))
        }
        r.delete("**/authentications/{sessionId}", public = true) { call ->
            val auth = nativeSessions.remove(call.param("sessionId")) ?: notFound("authentication", call.param("sessionId"))
            auth.status = "aborted"
            ok(authStatus(auth, null))
        }

        // OTP device: a challenge answered with the stand-in device's response.
        r.post("**/challenges", public = true) { call ->
            val body = call.json()
            val id = call.state.token()
            val challenge = call.state.token().take(8)
            challenges[id] = challenge to body
            ok(obj("session_id" to id, "challenge" to challenge, "status" to "pending", "text_to_be_signed" to body.optString("signing_order_id")))
        }
        r.patch("**/challenges/{sessionId}", public = true) { call ->
            val id = call.param("sessionId")
            val (challenge, request) = challenges[id] ?: notFound("challenge", id)
            val response = call.json().requireString("response_code")
            if (response != otpResponse(challenge)) throw ApiError(401, "invalid_response", "The response code is wrong")
            challenges.remove(id)
            val customer = call.state.customers.values.singleOrNull() ?: unauthorized("No customer for the device")
            val code = server.signIn.issueCode(customer.id, request.optString("client_id"), request.optString("redirect_uri"), request.optString("code_challenge"), request.optString("nonce"))
            request.optString("signing_order_id")?.let { call.state.signedOrders[it] = code }
            ok(obj("code" to code, "session_id" to id, "user_id" to customer.personId))
        }
        r.post("**/otp-verifications", public = true) { call ->
            val body = call.json()
            val userId = body.requireString("user_id")
            val otp = body.requireString("otp_code")
            val customer = call.state.customers.values.firstOrNull { it.personId == userId } ?: unauthorized("Unknown user")
            if (otp != otpResponse(customer.personId)) throw ApiError(401, "invalid_otp", "The one-time code is wrong")
            val code = server.signIn.issueCode(customer.id, body.optString("client_id"), body.optString("redirect_uri"), body.optString("code_challenge"), null)
            ok(obj("code" to code, "session_id" to call.state.token(), "user_id" to customer.personId))
        }

        // Token exchange: a short-lived subject token of the signed-in session for web views.
        r.get("token-exchange/v1/subject/token") { call ->
            ok(obj("subject_token" to call.session.accessToken, "subject_token_type" to "jwt", "expires_in" to server.signIn.expiresIn))
        }
        r.get("savings/v2/sso") { call ->
            ok(obj("url" to (BankApiServer.baseUrl() ?: "") + "sso/landing?token=" + call.state.token(), "expires_in" to 60))
        }
        // The TelriTra (eID) login: a one-time ticket whose URL the login web page opens.
        r.get("authorisation/v1/sso/ticket") { call ->
            ok(obj("url" to (BankApiServer.baseUrl() ?: "") + "sso/landing?ticket=" + call.state.token()))
        }
        r.get("authorisation/v1/security/permissions") { call ->
            // What the customer was granted: the ids of its "permissions" records (e.g. LOANS_READ), each withdrawn by removing it.
            ok(obj("permissions" to call.state.records(call.customer.id, "permissions").keys.toList(), "customer_id" to call.customer.id))
        }
    }

    private fun authStatus(auth: NativeAuth, code: String?) = obj(
        "session_id" to auth.id,
        "status_code" to auth.status,
        "status" to when (auth.status) {
            "success" -> "completed"
            "failed" -> "failed"
            "aborted" -> "failed"
            else -> "outstanding_transaction"
        },
        "retry_after_ms" to 500,
        "code" to code,
        "auto_start_token" to auth.id,
    )
}
