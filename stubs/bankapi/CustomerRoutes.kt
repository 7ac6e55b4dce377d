// Replacement of the bank's API servers (not reachable here): the customer (app.user2.UserApi under
// users/v3), the agreements the customer may act for (app.accounts2.UserAccountsApi), the agreement
// services and signatures (app.agreements2.AgreementApi, app.signing4.SignatureApi,
// agreement.AgreementApi) and the signing orders that changes of contact details wait on.
package bankapi

import com.google.gson.JsonObject

object CustomerRoutes {

    /** Signing orders by id: what they would change once signed. */
    private class SigningOrder(val id: String, val customerId: String, val apply: (Customer) -> Unit, var signed: Boolean = false)

    private val signingOrders = linkedMapOf<String, SigningOrder>()

    /** The stand-in signing device's verification code for a signing order. */
    @JvmStatic
    fun verificationCode(signingOrderId: String): String = AuthRoutes.otpResponse(signingOrderId)

    private fun newOrder(call: Call, apply: (Customer) -> Unit): JsonObject {
        val order = SigningOrder(call.state.nextId("SO"), call.customer.id, apply)
        signingOrders[order.id] = order
        return obj("signing_order_id" to order.id, "status" to "pending", "text_to_be_signed" to "Change of contact details")
    }

    private fun signOrder(call: Call, orderId: String, code: String) {
        val order = signingOrders[orderId]?.takeIf { it.customerId == call.customer.id } ?: notFound("signing order", orderId)
        if (code != verificationCode(orderId)) throw ApiError(401, "invalid_verification_code", "The verification code is wrong")
        if (!order.signed) {
            order.apply(call.customer)
            order.signed = true
        }
    }

    /** The changes a ContactInfo body asks for, checked before anything changes. */
    private fun contactChanges(body: JsonObject): (Customer) -> Unit {
        val email = body.optString("email")
        val phone = body.optString("phone_number")
        if (email == null && phone == null) badRequest("Give an email or a phone number")
        if (email != null && !Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) badRequest("The email address is not valid")
        if (phone != null && !Regex("[0-9 ]{5,15}").matches(phone)) badRequest("The phone number is not valid")
        val area = body.optString("phone_area_code") ?: ""
        val country = body.optString("phone_country_code")?.let { if (it.startsWith("+")) it else "+$it" } ?: ""
        return { c ->
            if (email != null) c.email = email
            if (phone != null) c.phone = country + area + phone.replace(" ", "")
        }
    }

    fun install(r: Router) {
        r.get("users/v3/self/info") { ok(customerJson(it.customer)) }
        r.get("users/v3/info") { ok(customerJson(it.customer)) }
        r.patch("users/v3/self/info") { call ->
            val change = contactChanges(call.json())
            val orderId = call.header("signing-order-id")
            if (orderId != null) {
                signOrder(call, orderId, call.header("signing-verification-code") ?: badRequest("Missing verification code"))
            } else {
                change(call.customer)
            }
            ok(customerJson(call.customer))
        }
        r.post("users/v3/self/info/signing") { call -> ok(newOrder(call, contactChanges(call.json()))) }
        r.post("users/v3/contact-info/signing") { call -> ok(newOrder(call, contactChanges(call.json()))) }
        r.post("users/v3/contact-info") { call ->
            val body = call.json()
            signOrder(call, body.requireString("signing_order_id"), body.optString("verification_code") ?: body.requireString("code"))
            ok(obj("signing_order_id" to body.requireString("signing_order_id"), "status" to "completed"))
        }
        r.get("users/v1/users/analyticcodes") { call ->
            ok(obj("codes" to listOf(obj("key" to "segment", "value" to call.customer.segment), obj("key" to "country", "value" to call.customer.country))))
        }

        // The agreements the signed-in customer can choose, and the choice.
        r.get("user-accounts/v1/user-accounts") { call ->
            val customer = call.customer
            ok(obj("agreements" to call.state.agreements.values.filter { it.customerId == customer.id }.map { agreementJson(it, customer) }))
        }
        r.post("user-accounts/v1/user-accounts/primary/authorization") { call ->
            val agreement = call.state.agreements.values.firstOrNull { it.customerId == call.customer.id && it.status == "active" }
                ?: throw ApiError(403, "no_agreement", "The customer has no active agreement")
            call.session.agreementId = agreement.id
            ok(obj("code" to call.json().requireString("code")))
        }
        r.post("user-accounts/v1/user-accounts/{agreementid}/authorization") { call -> choose(call, call.json().requireString("code")) }
        r.post("user-accounts/v1/user-accounts/{agreementid}/re-authorization") { call ->
            val body = call.json()
            body.requireString("client_id")
            // The code the app trades at the token service for the chosen agreement's tokens (app.agreements.model.ReAuthorizationData).
            choose(call, BankApiServer.signIn.issueCode(call.customer.id, body.optString("client_id"), body.optString("redirect_uri"),
                body.optString("code_challenge"), body.optString("nonce")))
        }

        // Services of the agreement (e.g. e-invoice, savings) and their confirmation (app.signing5.ServiceList, Service2).
        r.get("**/agreements/services") { call ->
            val agreement = currentAgreement(call)
            // A service the agreement already holds (e.g. "payment") is listed as well.
            ok(obj("agreement_services" to (SERVICES + agreement.services).distinct().map { serviceJson(call, agreement, it) }))
        }
        r.post("**/agreements/services") { call ->
            val body = call.json()
            val type = body.requireString("service_type")
            // The payment service is enabled on its own activation screen (PaymentServiceActivationActivity).
            if (type !in SERVICES && type != "payment") notFound("service", type)
            body.optString("fee_bank_account_id")?.let { AccountRoutes.ownAccount(call, it) }
            val agreement = currentAgreement(call)
            pendingServices[agreement.id + "/" + type] = call.state.nextId("SK")
            ok(serviceJson(call, agreement, type))
        }
        r.post("**/agreements/services/{serviceType}/confirmations") { call ->
            val type = call.param("serviceType")
            val agreement = currentAgreement(call)
            val key = pendingServices[agreement.id + "/" + type] ?: notFound("service request", type)
            val body = call.json()
            // The app confirms with the signed request's key and the signing order (app.signing5.SigningConfirmation).
            val signedKey = body.optString("signing_key")
            if (signedKey != null) {
                if (signedKey != key) throw ApiError(401, "invalid_signing_key", "The signing key is wrong")
                body.requireString("signing_order_reference")
            } else {
                val code = body.optString("verification_code") ?: body.optString("code") ?: badRequest("Missing verification code")
                if (code != verificationCode(key)) throw ApiError(401, "invalid_verification_code", "The verification code is wrong")
            }
            pendingServices.remove(agreement.id + "/" + type)
            agreement.services += type
            noContent()
        }
        // Whether the customer's BankID agreement is migrated (auth.agreement.EldeRixResponse).
        r.get("**/agreements/no/customers") { call ->
            ok(obj("migrated" to (call.state.records(call.customer.id, "migrations")["self"]?.optString("status") == "migrated")))
        }
        // The agreement's signatures (app.signing3.SignatureStatus): a new order, then the signature.
        r.get("**/agreements/self/signatures") { call ->
            ok(obj("signing_required" to call.state.records(call.customer.id, "signatures").isEmpty()))
        }
        r.post("**/agreements/self/signatures") { call ->
            call.state.records(call.customer.id, "signatures").clear()
            ok(newOrder(call) { })
        }
        r.put("**/agreements/self/signatures") { call ->
            val body = call.json()
            val orderId = body.requireString("signing_order_id")
            signOrder(call, orderId, body.optString("verification_code") ?: body.requireString("code"))
            call.state.addRecord(call.customer.id, "signatures", obj("signing_order_id" to orderId, "signed_at" to java.time.Instant.now().toString()))
            ok(obj("signing_required" to false))
        }
    }

    private val SERVICES = listOf("einvoice", "savings", "trading", "direct_debit")

    /** Service requests waiting for confirmation, by agreement id and service type: their signing key. */
    private val pendingServices = linkedMapOf<String, String>()

    private fun serviceJson(call: Call, agreement: Agreement, type: String) = obj(
        "fee_bank_account_id" to call.state.accountsOf(agreement.customerId).firstOrNull()?.id,
        "service_type" to type,
        "signing_key" to pendingServices[agreement.id + "/" + type],
        "eligible" to true,
        "enabled" to (type in agreement.services),
    )

    private fun choose(call: Call, code: String): Reply {
        val id = call.param("agreementid")
        val agreement = call.state.agreements[id]?.takeIf { it.customerId == call.customer.id } ?: notFound("agreement", id)
        if (agreement.status != "active") throw ApiError(403, "agreement_blocked", "The agreement $id is ${agreement.status}")
        call.session.agreementId = agreement.id
        return ok(obj("code" to code))
    }

    /** The agreement the session acts for: the chosen one, else the customer's first. */
    fun currentAgreement(call: Call): Agreement =
        call.session.agreementId?.let { call.state.agreements[it] }
            ?: call.state.agreements.values.firstOrNull { it.customerId == call.customer.id }
            ?: throw ApiError(403, "no_agreement", "The customer has no agreement")
}
