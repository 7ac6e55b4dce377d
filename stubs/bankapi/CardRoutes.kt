// Replacement of the bank's API servers (not reachable here): cards (cards/v1: list, one card, and the
// patches that block, unblock or limit internet use), card transactions (card-transactions/v1), the card
// feature texts (card-features/v1), the PIN services (app.crypto.CardPinApi: the PIN comes back encrypted
// with the session key the app wraps with the server's key), card disputes (card.dispute.api.WelleZaApi),
// Google Pay tokenisation data (app.remote.GooglePayApi), wearables and click to pay (mellenix.*).
package bankapi

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.spec.MGF1ParameterSpec
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.KeyAgreement
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource
import javax.crypto.spec.SecretKeySpec

object CardRoutes {

    private val statuses = setOf("active", "inactive", "on_hold", "blocked")
    private val pinKey = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
    private val pinKeyId = "PIN" + System.nanoTime() % 100000
    private val random = SecureRandom()

    /** The limit paths the app patches, each by the current_limits field it sets. */
    private val limitKeys = mapOf(
        "limits/spending" to "daily/atm_pay", "limits/atm_pay" to "daily/atm_pay",
        "limits/atm_withdrawal" to "daily/atm_withdrawal", "current_limits/daily/atm_withdrawal" to "daily/atm_withdrawal",
        "current_limits/weekly/atm_withdrawal" to "weekly/atm_limit",
        "limits/point_of_sale" to "weekly/pos_limit", "current_limits/weekly/pos" to "weekly/pos_limit",
        "limits/online_payment" to "weekly/online_payment_limit", "current_limits/weekly/online_payment" to "weekly/online_payment_limit",
    ).mapValues { "current_limits/" + it.value }

    fun ownCard(call: Call, id: String): Card = call.state.card(id).takeIf { it.customerId == call.customer.id } ?: notFound("card", id)

    private fun pinOf(card: Card): String = card.pin ?: String.format("%04d", random.nextInt(10000)).also { card.pin = it }

    /** iv(12) + AES-GCM(pin), base64: the PIN as the app gets it back. */
    private fun encryptPin(key: SecretKey, pin: String): String {
        val iv = ByteArray(12).also { random.nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding").apply { init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(128, iv)) }
        return Base64.getEncoder().encodeToString(iv + cipher.doFinal(pin.toByteArray()))
    }

    private fun decode(value: String): ByteArray = try {
        Base64.getMimeDecoder().decode(value)
    } catch (e: IllegalArgumentException) {
        badRequest("The key data is not base64")
    }

    /**
     * Applies one patch operation as the app's RestRequest / PatchOperation sends it:
     * {"op": "replace" | "remove", "path": "/status" | "/activation" | "/internet_usage/permission" |
     * "/usage_limits/internet" | "/usage_limits/permanent_region" | "/limits/NAME" | "/current_limits/daily|weekly/NAME" |
     * "/overdraft_warning", "value": ...}.
     */
    private fun applyPatch(card: Card, patch: JsonObject) {
        val op = patch.requireString("op")
        val path = patch.requireString("path").trimStart('/')
        val value: JsonElement? = patch.get("value")?.takeIf { !it.isJsonNull }
        if (op != "replace" && op != "remove") badRequest("Unknown op $op")
        if (op == "replace" && value == null) badRequest("replace needs a value")
        if (card.status == "blocked" && path != "status") throw ApiError(409, "card_blocked", "A blocked card can't be changed")
        when {
            path == "status" -> {
                val status = value?.asString?.lowercase() ?: badRequest("The status can't be removed")
                if (status !in statuses) badRequest("Unknown card status $status")
                if (card.status == "blocked" && status != "blocked") throw ApiError(409, "card_blocked", "A blocked card can't be opened again")
                card.status = status
            }
            path == "activation" -> {
                if (card.status != "inactive") throw ApiError(409, "not_inactive", "Only an inactive card can be activated")
                card.status = "active"
            }
            path == "internet_usage/permission" -> {
                val permission = value?.asString ?: "permitted"
                if (permission !in setOf("permitted", "partially_permitted", "not_permitted")) badRequest("Unknown permission $permission")
                card.internetPermission = permission
                card.internetUsage = permission != "not_permitted"
            }
            path == "usage_limits/internet" -> card.internetUsage = value?.asBoolean ?: true
            // The card's permanent usage zones (app.card2.CardModel names), reported as its internet_usage countries.
            path == "usage_limits/permanent_region" -> if (value == null) card.settings.remove(path) else
                card.settings[path] = com.google.gson.JsonArray().apply { value.asJsonArray.forEach { add(it.asString.lowercase()) } }
            path.startsWith("limits/") || path.startsWith("current_limits/") || path == "overdraft_warning" -> {
                val key = limitKeys[path] ?: path
                if (value == null) {
                    card.settings.remove(key)
                } else {
                    if (path != "overdraft_warning" && value.isJsonPrimitive && value.asJsonPrimitive.isNumber && value.asBigDecimal.signum() < 0) badRequest("A limit can't be negative")
                    card.settings[key] = value
                }
            }
            else -> badRequest("The path /$path can't be changed")
        }
    }

    fun install(r: Router) {
        r.get("cards/v1") { call ->
            ok(obj("cards" to call.state.cards.values.filter { it.customerId == call.customer.id }.map { cardJson(it, call.state.accounts[it.accountId]) }))
        }
        r.get("cards/v1/{cardId}") { call ->
            val card = ownCard(call, call.param("cardId"))
            ok(cardJson(card, call.state.accounts[card.accountId]))
        }
        r.patch("cards/v1/{cardId}") { call ->
            val card = ownCard(call, call.param("cardId"))
            val body = call.jsonOrNull() ?: badRequest("A patch list is required")
            val patches = if (body.isJsonArray) body.asJsonArray.map { it.asJsonObject } else listOf(body.asJsonObject)
            patches.forEach { applyPatch(card, it) }
            ok(cardJson(card, call.state.accounts[card.accountId]))
        }
        r.get("card-transactions/v1/{cardid}/transactions") { call ->
            val card = ownCard(call, call.param("cardid"))
            // Pages are numbered from 1 (bank.transactions.TransactionListApi asks for page 1 first).
            val page = call.query("page")?.toIntOrNull()?.takeIf { it > 0 } ?: 1
            val size = call.query("page_size")?.toIntOrNull()?.takeIf { it > 0 } ?: 20
            val all = call.state.transactionsOf(card.accountId).filter { it.cardId == card.id || it.type == "card" }
            val today = java.time.LocalDate.now()
            ok(obj(
                "size" to all.size, "page" to page, "page_size" to size,
                "transactions" to all.drop((page - 1) * size).take(size).map { cardTransactionJson(it, card) },
                "billing_period" to obj(
                    "non_invoiced_sum" to all.filter { !it.date.isBefore(today.withDayOfMonth(1)) }.fold(java.math.BigDecimal.ZERO) { s, t -> s.add(t.amount) },
                    "billing_period_start_date" to today.withDayOfMonth(1).toString(),
                    "billing_period_end_date" to today.withDayOfMonth(today.lengthOfMonth()).toString(),
                    "last_invoiced_sum" to 0,
                ),
            ))
        }
        r.get("card-features/v1") { call ->
            val country = call.query("country") ?: badRequest("Missing country")
            ok(obj("block" to obj("label" to "Block card ($country)"), "internet_usage" to obj("label" to "Internet purchases"), "pin" to obj("label" to "Show PIN")))
        }

        // PIN: the server's RSA key, then the PIN under the session key the app wraps with it.
        val publicKey = { _: Call -> ok(obj("rsa_public_key" to Base64.getEncoder().encodeToString(pinKey.public.encoded), "key_id" to pinKeyId)) }
        r.get("**/card-pin/evry/{cardId}/public-key") { call -> ownCard(call, call.param("cardId")); publicKey(call) }
        r.get("**/card-pins/tietoevry/{cardId}/public-key") { call -> ownCard(call, call.param("cardId")); publicKey(call) }
        val blockPin = { call: Call ->
            val card = ownCard(call, call.param("cardId"))
            val block = decode(call.json().requireString("block"))
            // header, 16-byte tag, 256-byte wrapped key, 12-byte iv
            if (block.size < 16 + 256 + 12 + 1) badRequest("The PIN block is too short")
            val header = block.copyOfRange(0, block.size - 284)
            val tag = block.copyOfRange(block.size - 284, block.size - 268)
            val wrapped = block.copyOfRange(block.size - 268, block.size - 12)
            val iv = block.copyOfRange(block.size - 12, block.size)
            val key = try {
                Cipher.getInstance("RSA/ECB/OAEPPadding").apply {
                    init(Cipher.UNWRAP_MODE, pinKey.private, OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec("SHA-256"), PSource.PSpecified.DEFAULT))
                }.unwrap(wrapped, "AES", Cipher.SECRET_KEY) as SecretKey
            } catch (e: java.security.GeneralSecurityException) {
                badRequest("The session key can't be unwrapped")
            }
            try {
                Cipher.getInstance("AES/GCM/NoPadding").apply { init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, iv)); updateAAD(header) }.doFinal(tag)
            } catch (e: java.security.GeneralSecurityException) {
                badRequest("The PIN block's tag does not match")
            }
            ok(obj("encrypted_pin" to encryptPin(key, pinOf(card))))
        }
        r.post("**/card-pin/evry/{cardId}/pin") { call -> blockPin(call) }
        r.post("**/card-pins/tietoevry/{cardId}/pin") { call -> blockPin(call) }
        r.get("**/card-pin/nets/{panId}/vpp-pin") { call ->
            val card = ownCard(call, call.param("panId"))
            val id = call.state.nextId("VPP")
            call.state.records(call.customer.id, "vpp")[id] = obj("card_id" to card.id)
            ok(obj("vpp_pin_id" to id, "public_key" to Base64.getEncoder().encodeToString(pinKey.public.encoded)))
        }
        r.post("**/card-pin/nets/{vppPin}/pin") { call ->
            val vpp = call.state.records(call.customer.id, "vpp").remove(call.param("vppPin")) ?: notFound("vpp pin", call.param("vppPin"))
            val card = ownCard(call, vpp.requireString("card_id"))
            val wrapped = decode(call.json().requireString("key"))
            val key = try {
                Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.UNWRAP_MODE, pinKey.private) }.unwrap(wrapped, "AES", Cipher.SECRET_KEY) as SecretKey
            } catch (e: java.security.GeneralSecurityException) {
                badRequest("The session key can't be unwrapped")
            }
            ok(obj("encrypted_pin" to encryptPin(key, pinOf(card))))
        }
        val ecdhPin = { call: Call ->
            val body = call.json()
            val card = ownCard(call, body.requireString("pan_id"))
            val clientKey = try {
                KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(decode(body.requireString("client_ecckey"))))
            } catch (e: java.security.GeneralSecurityException) {
                badRequest("client_ecckey is not an EC public key")
            }
            val clientRandom = decode(body.requireString("client_random"))
            val server = KeyPairGenerator.getInstance("EC").apply { initialize((clientKey as java.security.interfaces.ECPublicKey).params) }.generateKeyPair()
            val shared = KeyAgreement.getInstance("ECDH").apply { init(server.private); doPhase(clientKey, true) }.generateSecret()
            val serverRandom = ByteArray(16).also { random.nextBytes(it) }
            val key = SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(shared + clientRandom + serverRandom), "AES")
            ok(obj(
                "vpp_pin" to call.state.nextId("VPP"),
                "server_ecckey" to Base64.getEncoder().encodeToString(server.public.encoded),
                "server_random" to Base64.getEncoder().encodeToString(serverRandom),
                "encrypted_pin" to encryptPin(key, pinOf(card)),
            ))
        }
        r.post("**/card-pin/nets/pin") { call -> ecdhPin(call) }
        r.post("**/card-pins/nets/pin") { call ->
            // Unsigned, the bank answers 409 with the signing order the PIN waits on (as the wearables' tokens).
            val order = call.header("X-Cydalia-Signing-Order-Id")
            if (order == null) {
                Reply(409, ApiError(409, "signing_required", "Sign the PIN request first").body()).also { it.headers["X-Cydalia-Signing-Required-With-Id"] = call.state.nextId("SO") }
            } else {
                if (call.header("X-Cydalia-Authorisation-code") != AuthRoutes.otpResponse(order)) throw ApiError(401, "invalid_code", "The authorisation code is wrong")
                ecdhPin(call)
            }
        }

        installDisputes(r)
        installTokens(r)
    }

    private fun installDisputes(r: Router) {
        val base = "card-dispute/v1"
        r.get("$base/{cardId}/transactions") { call ->
            val card = ownCard(call, call.param("cardId"))
            ok(obj("transactions" to call.state.transactionsOf(card.accountId).filter { it.amount.signum() < 0 && (it.cardId == card.id || it.type == "card") }.map { cardTransactionJson(it, card) }))
        }
        r.post(base) { call ->
            val body = call.json()
            val card = ownCard(call, body.requireString("card_id"))
            val tx = body.requireString("transaction_id")
            call.state.transactionsOf(card.accountId).firstOrNull { it.id == tx } ?: notFound("transaction", tx)
            body.addProperty("status", "draft")
            ok(call.state.addRecord(call.customer.id, "disputes", body, "dispute_id"))
        }
        r.put("$base/{disputeId}") { call ->
            val dispute = call.state.record(call.customer.id, "disputes", call.param("disputeId"))
            if (dispute.optString("status") != "draft") throw ApiError(409, "not_draft", "The dispute is submitted")
            ok(call.state.updateRecord(call.customer.id, "disputes", call.param("disputeId"), call.json()))
        }
        r.put("$base/{dispute-id}/attachment/{reason-id}/{attachment-id}") { call ->
            val dispute = call.state.record(call.customer.id, "disputes", call.param("dispute-id"))
            val bytes = call.bodyBytes()
            if (bytes.isEmpty()) badRequest("The attachment is empty")
            val attachments = dispute.getAsJsonObject("attachments") ?: JsonObject().also { dispute.add("attachments", it) }
            attachments.add(call.param("attachment-id"), obj("reason_id" to call.param("reason-id"), "size" to bytes.size))
            noContent()
        }
        r.delete("$base/{dispute-id}/attachment/{reason-id}/{attachment-id}") { call ->
            val dispute = call.state.record(call.customer.id, "disputes", call.param("dispute-id"))
            dispute.getAsJsonObject("attachments")?.remove(call.param("attachment-id")) ?: notFound("attachment", call.param("attachment-id"))
            noContent()
        }
        r.post("$base/{disputeId}/sign") { call ->
            val id = call.param("disputeId")
            call.state.record(call.customer.id, "disputes", id)
            val order = call.state.nextId("SO")
            call.state.updateRecord(call.customer.id, "disputes", id, obj("signing_order_id" to order))
            ok(obj("signing_order_id" to order))
        }
        r.post("$base/{disputeId}/complete/{signingOrderId}") { call ->
            val dispute = call.state.record(call.customer.id, "disputes", call.param("disputeId"))
            if (dispute.optString("signing_order_id") != call.param("signingOrderId")) notFound("signing order", call.param("signingOrderId"))
            dispute.addProperty("status", "submitted")
            ok(dispute)
        }
    }

    /** Tokens of cards in wallets and on wearables, kept per card. */
    private fun installTokens(r: Router) {
        fun tokens(call: Call, card: Card) = call.state.records(call.customer.id, "tokens:" + card.id)
        // The card that holds the wallet token token_reference_id, as the in-app verification shows it.
        r.get("google-pay/v1/google-pay/cards") { call ->
            val ref = call.query("token_reference_id")
            ok(obj("cards" to call.state.cards.values.filter { it.customerId == call.customer.id && it.status == "active" && (ref == null || tokens(call, it).containsKey(ref)) }.map {
                obj("card_id" to it.id, "last_digits" to it.number.takeLast(4), "network" to "VISA", "product_name" to call.state.account(it.accountId).productName,
                    "product_type" to it.category, "masked_card_number" to "**** **** **** " + it.number.takeLast(4), "formatted_expiration" to it.expiry)
            }))
        }
        r.get("google-pay/v1/google-pay/cards/token_unique_reference_ids") { call ->
            val own = call.state.cards.values.filter { it.customerId == call.customer.id }
            // Per card, its Google Pay tokens by the card's category (app.googlepay.GooglePayTokenRefIdsResponse).
            val byCard = own.map { card ->
                val refs = tokens(call, card).filterValues { it.optString("wallet") == "google_pay" }.keys.toList()
                card.id to obj("debit_token_unique_reference_ids" to if (card.category == "CREDIT") emptyList() else refs,
                    "credit_token_unique_reference_ids" to if (card.category == "CREDIT") refs else emptyList(), "payment_network" to "VISA")
            }
            ok(obj("token_unique_reference_ids" to own.flatMap { tokens(call, it).keys }, "card_and_token_references" to obj(*byCard.toTypedArray())))
        }
        r.get("google-pay/v1/google-pay/cards/{card_id}/token_unique_reference_ids") { call ->
            ok(obj("token_unique_reference_ids" to tokens(call, ownCard(call, call.param("card_id"))).keys.toList()))
        }
        r.post("google-pay/v1/google-pay/cards/{card_id}/activation_data") { call ->
            val card = ownCard(call, call.param("card_id"))
            if (card.status != "active") throw ApiError(409, "card_not_active", "The card is ${card.status}")
            val token = call.state.addRecord(call.customer.id, "tokens:" + card.id, obj("wallet" to "google_pay", "status" to "pending"), "token_unique_reference_id")
            ok(obj("opaque_payment_card" to Base64.getEncoder().encodeToString((card.id + ":" + token.optString("token_unique_reference_id")).toByteArray()), "token_unique_reference_id" to token.optString("token_unique_reference_id"), "network" to "VISA", "last_digits" to card.number.takeLast(4)))
        }
        r.post("google-pay/v1/google-pay/cards/{card_id}/signing") { call ->
            ownCard(call, call.param("card_id"))
            ok(obj("signing_order_id" to call.state.nextId("SO")))
        }
        // The signed verification activates the wallet token token_reference_id.
        r.post("google-pay/v1/google-pay/cards/verification_data") { call ->
            val body = call.json()
            val ref = body.optString("token_reference_id") ?: body.optString("token_unique_reference_id")
            val signature = body.getAsJsonObject("signature")
            if (signature != null && signature.optString("authorization_code") != CustomerRoutes.verificationCode(signature.optString("signing_order_id") ?: "")) {
                throw ApiError(401, "invalid_verification_code", "The verification code is wrong")
            }
            call.state.cards.values.filter { it.customerId == call.customer.id }.firstNotNullOfOrNull { tokens(call, it)[ref] }?.addProperty("status", "active")
            ok(obj("verification_id" to call.state.nextId("VER"), "token_unique_reference_id" to ref))
        }
        r.post("google-pay/v1/google-pay/cards/verification_signing") { call ->
            call.json()
            ok(obj("signing_order_id" to call.state.nextId("SO")))
        }
        r.get("**/wearables/cards/{card-id}/tokens") { call ->
            val all = tokens(call, ownCard(call, call.param("card-id"))).values.toList()
            // The wearables' own tokens (selnelio.WearablesTokenList) under the key the app reads.
            ok(obj("tokens" to all, "wearables_payment_tokens" to all.filter { it.has("signed_token_ref") }))
        }
        r.patch("**/wearables/cards/{card-id}/tokens") { call ->
            val card = ownCard(call, call.param("card-id"))
            val body = call.json()
            // A wearable's token (signed_token_ref) waiting for verification: unsigned, the bank answers 409 with the
            // signing order it waits on; sent again with that order and the signing device's code, the token turns active.
            val pending = body.optString("signed_token_ref")?.let { tokens(call, card)[it] }
            val orderId = call.header("X-Cydalia-Signing-Order-Id")
            if (pending != null && orderId.isNullOrEmpty()) {
                Reply(409, ApiError(409, "signing_required", "Sign the device first").body()).also { it.headers["X-Cydalia-Signing-Required-With-Id"] = call.state.nextId("SO") }
            } else if (pending != null) {
                if (call.header("X-Cydalia-Authorisation-code") != CustomerRoutes.verificationCode(orderId!!)) throw ApiError(401, "invalid_verification_code", "The verification code is wrong")
                pending.addProperty("token_state", "ACTIVE")
                noContent()
            } else {
                ok(call.state.addRecord(call.customer.id, "tokens:" + card.id, body.also { it.addProperty("status", "active"); it.addProperty("wallet", "wearable") }, "token_id"))
            }
        }

        // Click to pay: card enrolments and the customer's profiles.
        val c2p = "**/click-to-pay"
        // The two schemes, each accepting the customer's card products of its network, with their policy documents.
        r.get("$c2p/providers") { call ->
            val products = call.state.cards.values.filter { it.customerId == call.customer.id }.map { it.productCode }.distinct()
            fun provider(id: String, accepts: List<String>) = obj(
                "provider_id" to id, "profile_management_url" to "https://click-to-pay.example/$id/profile", "accepted_card_products" to accepts,
                "policies" to listOf("terms-of-service", "privacy-policy").map { type -> obj("type" to type, "urls" to listOf(obj("locale" to "en-GB", "url" to "https://click-to-pay.example/$id/$type"))) },
            )
            ok(obj("providers" to listOf(provider("visa", products.filter { it.startsWith("VISA") }), provider("mastercard", products.filterNot { it.startsWith("VISA") }))))
        }
        r.get("$c2p/cards") { call ->
            ok(obj("cards" to call.state.cards.values.filter { it.customerId == call.customer.id }.map { obj("card_id" to it.id, "enrolled" to call.state.records(call.customer.id, "c2p").containsKey(it.id)) }))
        }
        r.delete("$c2p/cards") { call ->
            val id = call.query("card_id") ?: call.json().requireString("card_id")
            call.state.removeRecord(call.customer.id, "c2p", id)
            noContent()
        }
        r.get("$c2p/cards/{cardId}") { call ->
            val card = ownCard(call, call.param("cardId"))
            ok(obj("card_id" to card.id, "enrolment" to call.state.records(call.customer.id, "c2p")[card.id]))
        }
        r.get("$c2p/cards/{cardId}/enrolment-drafts") { call ->
            val card = ownCard(call, call.param("cardId"))
            val c = call.customer
            ok(obj("card_id" to card.id, "email" to c.email, "phone_number" to c.phone, "first_name" to c.firstName, "last_name" to c.lastName))
        }
        r.get("$c2p/cards/{cardId}/enrolments") { call ->
            val card = ownCard(call, call.param("cardId"))
            ok(call.state.records(call.customer.id, "c2p")[card.id] ?: obj("card_id" to card.id, "enrolments" to emptyList<Any>()))
        }
        // An unsigned enrolment is refused with the signing order it waits on (X-Cydalia-Signing-Required-With-Id);
        // sent again with that order and the signing device's code, the card side is enrolled.
        r.post("$c2p/cards/{cardId}/enrolments") { call ->
            val card = ownCard(call, call.param("cardId"))
            val cardType = call.json().requireString("card_type")
            val orderId = call.header("X-Cydalia-Signing-Order-Id")
            if (orderId.isNullOrEmpty()) {
                Reply(403, ApiError(403, "signing_required", "Sign the enrolment first").body()).also { it.headers["X-Cydalia-Signing-Required-With-Id"] = call.state.nextId("SO") }
            } else {
                if (call.header("X-Cydalia-Authorisation-code") != CustomerRoutes.verificationCode(orderId)) throw ApiError(401, "invalid_verification_code", "The verification code is wrong")
                val record = call.state.records(call.customer.id, "c2p").getOrPut(card.id) { obj("card_id" to card.id, "enrolments" to emptyList<Any>()) }
                record.getAsJsonArray("enrolments").add(obj("card_type" to cardType, "token_reference_id" to call.state.token(), "status" to "active"))
                created(record)
            }
        }
        r.get("$c2p/profiles") { call -> ok(obj("profiles" to call.state.records(call.customer.id, "c2p-profiles").values.toList().ifEmpty { listOf(obj("profile_id" to call.customer.id, "email" to call.customer.email)) })) }
        r.put("$c2p/profiles/{profileId}") { call ->
            val id = call.param("profileId")
            val body = call.json()
            body.addProperty("profile_id", id)
            call.state.records(call.customer.id, "c2p-profiles")[id] = body
            ok(body)
        }
    }
}
