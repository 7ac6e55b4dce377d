// Replacement of the bank's API servers (not reachable here): the smaller services, each kept in the
// customer's records of BankState: consents and terms, notification settings, personal codes, trusted
// app enrolments, direct debits, e-invoices, budgets and financial summaries (computed from the
// customer's transactions), Tink aggregation, offers, recommendations, search, FAQ, catalog, what's new,
// personalisation, weblog and tracking.
package bankapi

import com.google.gson.JsonObject
import java.math.BigDecimal
import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth

object ServiceRoutes {

    /** GET list (under [listName]), POST create, GET/PUT/PATCH/DELETE one, over one record collection. */
    private fun crud(r: Router, base: String, collection: String, listName: String, idField: String = "id", required: List<String> = emptyList()) {
        r.get(base) { call -> ok(obj(listName to call.state.records(call.customer.id, collection).values.toList())) }
        r.post(base) { call ->
            val body = call.json()
            required.forEach { body.requireString(it) }
            ok(call.state.addRecord(call.customer.id, collection, body, idField))
        }
        r.get("$base/{id}") { call -> ok(call.state.record(call.customer.id, collection, call.param("id"))) }
        r.put("$base/{id}") { call -> ok(call.state.updateRecord(call.customer.id, collection, call.param("id"), call.json())) }
        r.patch("$base/{id}") { call -> ok(call.state.updateRecord(call.customer.id, collection, call.param("id"), call.json())) }
        r.delete("$base/{id}") { call ->
            call.state.removeRecord(call.customer.id, collection, call.param("id"))
            noContent()
        }
    }

    private fun allTransactions(call: Call): List<Transaction> =
        call.state.accountsOf(call.customer.id).flatMap { call.state.transactionsOf(it.id) }

    private fun sum(items: List<Transaction>): BigDecimal = items.fold(BigDecimal.ZERO) { s, t -> s.add(t.amount) }

    /** A budget's [month] (app.budget.model.BudgetPeriod) with what the customer spent in it. */
    private fun budgetPeriod(call: Call, b: JsonObject, month: YearMonth) = obj(
        "start" to month.atDay(1).atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli(),
        "end" to month.atEndOfMonth().atTime(23, 59, 59).toInstant(java.time.ZoneOffset.UTC).toEpochMilli(),
        "spent_amount" to sum(allTransactions(call).filter { it.amount.signum() < 0 && YearMonth.from(it.date) == month &&
            (b.optString("category_code") == null || it.category == b.optString("category_code")) }).abs(),
        "spent_currency" to (b.optString("currency") ?: "EUR"))

    fun install(r: Router) {
        installConsents(r)
        installEnrolment(r)
        installDirectDebit(r)
        installEinvoice(r)
        installPfm(r)
        installTink(r)
        installContent(r)
    }

    private fun installConsents(r: Router) {
        // consent3.ConsentGroup / ConsentItem / Acceptance: each category's text and the customer's answer.
        val base = "customer-consents/v1/customer-consents"
        val categories = linkedMapOf(
            "essential" to "Cookies and data the app needs to work",
            "usage-analytics" to "Analytics of how the app is used",
            "crash-analytics" to "Reports of the app's crashes",
            "marketing" to "Offers based on your banking",
            "personalisation" to "A personalised app",
            "push-notification" to "Notifications about your banking",
            "insight-tab" to "Insights into your income and expenses",
            "tink-data-input" to "Your accounts in other banks shown in this app",
        )
        val version = 1
        fun acceptance(call: Call, category: String): JsonObject {
            if (category !in categories) notFound("consent category", category)
            val accepted = call.state.consents.getOrPut(call.customer.id) { linkedMapOf() }[category] ?: (category == "essential")
            return obj("status" to if (accepted) "ACCEPTED" else "REVOKED", "version" to version)
        }
        fun consent(call: Call, category: String) = obj(
            "acceptance" to acceptance(call, category),
            "category" to category,
            "description" to categories[category],
            "details" to categories[category] + ".",
            "revoke_impact" to if (category == "essential") null else "You can change this at any time.",
            "version" to version,
            "first_motivational_bullet" to null,
            "second_motivational_bullet" to null,
            "prompt_title" to null,
            "prompt_subtitle" to null,
        )
        r.get(base) { call ->
            val essentialsOnly = call.query("essentials")?.toBoolean() == true
            // filter=EFFECTIVE (app.consent7.ConsentRepository) asks for the consents in effect: every category.
            val filter = call.query("filter")?.takeIf { it != "EFFECTIVE" }
            val chosen = categories.keys.filter { (!essentialsOnly || it == "essential") && (filter == null || filter.split(',').contains(it)) }
            ok(obj("size" to chosen.size, "consents" to chosen.map { consent(call, it) }))
        }
        r.get("$base/{category}") { call -> ok(consent(call, call.param("category"))) }
        r.get("$base/{category}/acceptance") { call -> ok(acceptance(call, call.param("category"))) }
        r.put("$base/{category}/acceptance") { call ->
            val category = call.param("category")
            acceptance(call, category)
            val body = call.json()
            val status = body.requireString("status").uppercase()
            if (status != "ACCEPTED" && status != "REVOKED") badRequest("status is ACCEPTED or REVOKED")
            if (body.has("version") && body.get("version").asInt != version) throw ApiError(409, "version_mismatch", "The consent text has changed to version $version")
            if (category == "essential" && status == "REVOKED") badRequest("Essential consent can't be withdrawn")
            call.state.consents.getOrPut(call.customer.id) { linkedMapOf() }[category] = status == "ACCEPTED"
            noContent()
        }
        // Terms by type and version; accepting is kept per customer.
        r.get("legal/v1/{term-type}/latest") { call ->
            val type = call.param("term-type")
            val accepted = call.state.records(call.customer.id, "terms")[type]
            ok(obj("term_type" to type, "version" to "1.0", "accepted" to (accepted?.optString("version") == "1.0"), "file_url" to "legal/v1/$type/1.0/file"))
        }
        r.get("legal/v1/{term-type}/{version}/file") { call ->
            val type = call.param("term-type")
            if (call.param("version") != "1.0") notFound("terms version", call.param("version"))
            text(200, "Terms and conditions: $type, version 1.0.", "text/plain")
        }
        r.post("legal/v1/{term-type}/{version}") { call ->
            val type = call.param("term-type")
            if (call.param("version") != "1.0") notFound("terms version", call.param("version"))
            val record = obj("term_type" to type, "version" to "1.0", "accepted_at" to java.time.Instant.now().toString())
            call.state.records(call.customer.id, "terms")[type] = record
            ok(record)
        }
        // Analytics beacons go to the host root; what is sent is kept.
        r.get("/b/ss/{path}", public = true) { call ->
            val beacon = obj("path" to call.param("path"), "query" to call.request.requestUrl?.query)
            BankApiServer.beacons += beacon
            noContent()
        }
        // Push notification settings and device registration.
        val settings = "notifications-settings/v1"
        // app.account2.Subscription: "type", "title", "enabled". Asked for the device ("deviceId", its push token): 404 while
        // the customer has no device registered, 409 while the notifications go to another of the customer's devices.
        val subscriptions = linkedMapOf("payments" to "Payments", "cards" to "Cards", "messages" to "Messages", "offers" to "Offers")
        r.get("$settings/settings/subscriptions") { call ->
            val devices = call.state.records(call.customer.id, "devices")
            val deviceId = call.query("deviceId") ?: badRequest("Missing deviceId")
            if (devices.isEmpty()) notFound("device registration", deviceId)
            if (deviceId !in devices) throw ApiError(409, "device_changed", "Notifications go to another device")
            val stored = call.state.records(call.customer.id, "subscriptions")
            ok(obj("subscriptions" to subscriptions.map { (type, title) -> stored[type] ?: obj("type" to type, "title" to title, "enabled" to (type != "offers")) }))
        }
        r.put("$settings/settings/subscriptions/{subscription}") { call ->
            val name = call.param("subscription")
            if (name !in subscriptions) notFound("subscription", name)
            val record = obj("type" to name, "title" to subscriptions[name], "enabled" to (call.json().optBoolean("enabled") ?: badRequest("Missing field enabled")))
            call.state.records(call.customer.id, "subscriptions")[name] = record
            ok(record)
        }
        for (path in listOf("device-registration", "force-device-registration")) {
            r.put("$settings/$path") { call ->
                val body = call.json()
                val id = body.optString("device_id") ?: body.requireString("push_token")
                call.state.records(call.customer.id, "devices")[id] = body
                noContent()
            }
        }
        // The app's own consent statuses (app.account2.PushRevocation: "push" to REVOKED) become the customer's consents.
        r.put("$settings/sync-consent-statuses") { call ->
            for ((name, status) in call.json().entrySet()) {
                val value = status.asString.uppercase()
                if (value != "ACCEPTED" && value != "REVOKED") badRequest("$name is ACCEPTED or REVOKED")
                call.state.consents.getOrPut(call.customer.id) { linkedMapOf() }[if (name == "push") "push-notification" else name] = value == "ACCEPTED"
            }
            noContent()
        }
        // Personalisation settings of the app.
        // A customer who saved none yet is a first-time user: the home view's products (product_display_groups.mobile_home_view)
        // are the customer's accounts and cards, from which the app builds its home widgets and saves them.
        r.get("personalization-settings/v1") { call ->
            ok(call.state.records(call.customer.id, "personalization")["settings"] ?: obj("first_time_use" to true, "result" to obj(
                "product_display_groups" to obj("mobile_home_view" to (call.state.accountsOf(call.customer.id).map { it.id } +
                    call.state.cards.values.filter { it.customerId == call.customer.id }.map { it.id }).mapIndexed { i, id -> obj("product_id" to id, "order" to i) }))))
        }
        r.patch("personalization-settings/v1") { call ->
            val stored = call.state.records(call.customer.id, "personalization").getOrPut("settings") { obj() }
            val patch = call.jsonOrNull()
            if (patch is com.google.gson.JsonArray) {
                // A JSON Patch (op, path, value; app.personalization2.PersonalizationSettingsRepository sends one): each
                // path (e.g. /widget_groups/mobile_home_view) names a member of the settings' "result".
                val result = stored.getAsJsonObject("result") ?: obj().also { stored.add("result", it) }
                for (op in patch) {
                    val keys = op.asJsonObject.get("path").asString.trim('/').split('/')
                    var node = result
                    for (key in keys.dropLast(1)) node = node.getAsJsonObject(key) ?: obj().also { node.add(key, it) }
                    if (op.asJsonObject.get("op").asString == "remove") node.remove(keys.last()) else node.add(keys.last(), op.asJsonObject.get("value"))
                }
            } else for ((k, v) in call.json().entrySet()) stored.add(k, v)
            ok(stored)
        }
        // Personal codes (the app's quick-login PIN, personalcode.PersonalCodeManagement*): kept as a hash
        // with the login counts; three wrong codes in a row lock it.
        r.get("personal-code-management/v1/personal-codes") { call ->
            ok(personalCodeStatus(call.state.records(call.customer.id, "personal-codes")["self"] ?: notFound("personal code", "self")))
        }
        r.post("personal-code-management/v1/personal-codes") { call ->
            val code = call.json().requireString("personal_code")
            if (!Regex("[0-9]{4,8}").matches(code)) badRequest("The personal code is 4 to 8 digits")
            if (code.toSet().size == 1) badRequest("The personal code can't be one digit repeated")
            val record = obj("hash" to sha256(call.customer.id + ":" + code), "created" to java.time.Instant.now().toString(), "faulty" to 0, "good" to 0, "bad" to 0)
            call.state.records(call.customer.id, "personal-codes")["self"] = record
            ok(personalCodeStatus(record))
        }
        // Verifying the code signs in: the answer's authorization code is traded at the token endpoint.
        r.put("personal-code/v1/personal-codes/verify", public = true) { call ->
            val body = call.json()
            body.requireString("authorization_code")
            val code = body.requireString("personal_code")
            val customerId = call.header("Authorization")?.let { call.session.customerId }
                ?: call.state.customers.keys.singleOrNull { call.state.records(it, "personal-codes").containsKey("self") }
                ?: unauthorized("No customer with a personal code on this device")
            val record = call.state.records(customerId, "personal-codes")["self"] ?: notFound("personal code", "self")
            val now = java.time.Instant.now().toString()
            record.addProperty("last_attempted", now)
            if (record.get("faulty").asInt >= 3) throw ApiError(423, "personal_code_locked", "The personal code is locked")
            if (record.optString("hash") != sha256("$customerId:$code")) {
                record.addProperty("faulty", record.get("faulty").asInt + 1)
                record.addProperty("bad", record.get("bad").asInt + 1)
                record.addProperty("last_bad", now)
                throw ApiError(401, "wrong_personal_code", "The personal code is wrong")
            }
            record.addProperty("faulty", 0)
            record.addProperty("good", record.get("good").asInt + 1)
            record.addProperty("last_good", now)
            ok(obj("authorization_code" to BankApiServer.signIn.issueCode(customerId, null, null, null, null)))
        }
    }

    private fun sha256(text: String): String =
        java.security.MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    private fun personalCodeStatus(record: JsonObject): JsonObject {
        val faulty = record.get("faulty").asInt
        return obj(
            "locked" to (faulty >= 3), "expired" to false, "detained" to false,
            "faulty_consecutive_logins" to faulty, "attempted_logins" to record.get("good").asInt + record.get("bad").asInt,
            "good_logins" to record.get("good").asInt, "bad_logins" to record.get("bad").asInt,
            "last_attempted_login" to record.optString("last_attempted"), "last_good_login" to record.optString("last_good"),
            "last_bad_login" to record.optString("last_bad"),
        )
    }

    /** Trusted app enrolments (app.api.service.*), MTA and BankID migration. */
    private fun installEnrolment(r: Router) {
        val base = "trusted-applications/v1/applications/{application-id}/enrolments"
        fun key(call: Call) = "enrolments:" + call.param("application-id")
        r.get(base) { call -> ok(obj("enrolments" to call.state.records(call.customer.id, key(call)).values.toList())) }
        r.post(base) { call ->
            val body = call.json()
            // The app sends its device key as "key" (auth.trustedapps.model.Enrolment: the key's alias as id, and content).
            val alias = body.getAsJsonObject("key")?.optString("id") ?: body.requireString("public_key")
            body.addProperty("status", "active")
            val record = call.state.addRecord(call.customer.id, key(call), body, "enrolment_id")
            record.addProperty("id", record.optString("enrolment_id"))
            // A personal code's enrolment waits for its own signing (SIGNING_REQUIRED) of the order it names; the app's
            // Gson reads the model's property names, kotlinx its serial names: both are given.
            val order = if (alias.startsWith("personal_code")) call.state.nextId("SO") else null
            record.addProperty("state", if (order != null) "SIGNING_REQUIRED" else "ACTIVE")
            if (order != null) { record.addProperty("signing_item_id", order); record.addProperty("signingItemId", order) }
            ok(record)
        }
        r.patch("$base/{enrolment-id}") { call ->
            val body = call.json()
            val record = call.state.record(call.customer.id, key(call), call.param("enrolment-id"))
            val order = body.optString("signing_order_reference") ?: body.optString("signingOrderReference")
            if (order == null) ok(call.state.updateRecord(call.customer.id, key(call), call.param("enrolment-id"), body)) else {
                // The signed order with the code the signing gave (an authorization code the sign-in issued to the
                // customer, or the stand-in device's code for the order) makes the enrolment active.
                val code = body.optString("confirmation_code") ?: body.optString("confirmationCode")
                if (order != record.optString("signing_item_id")) notFound("signing order", order)
                if (code == null || (call.state.authCodes[code]?.customerId != call.customer.id && code != CustomerRoutes.verificationCode(order))) {
                    throw ApiError(401, "invalid_code", "The signing code is wrong")
                }
                record.addProperty("state", "ACTIVE")
                ok(record)
            }
        }
        r.delete("$base/{enrolment-id}") { call ->
            call.state.removeRecord(call.customer.id, key(call), call.param("enrolment-id"))
            noContent()
        }
        r.post("$base/{enrolment-id}/nonce") { call ->
            val enrolment = call.state.record(call.customer.id, key(call), call.param("enrolment-id"))
            val nonce = call.state.token()
            enrolment.addProperty("nonce", nonce)
            ok(obj("nonce" to nonce))
        }
        r.post("$base/{enrolment-id}/token") { call ->
            val enrolment = call.state.record(call.customer.id, key(call), call.param("enrolment-id"))
            val nonce = enrolment.optString("nonce") ?: throw ApiError(400, "no_nonce", "Ask for a nonce first")
            val body = call.json()
            if (body.optString("nonce") != null && body.optString("nonce") != nonce) throw ApiError(401, "invalid_nonce", "The nonce does not match")
            enrolment.remove("nonce")
            val session = BankApiServer.signIn.signInDirectly(call.customer.id, call.session.clientId)
            ok(obj("access_token" to session.accessToken, "refresh_token" to session.refreshToken, "token_type" to "Bearer", "expires_in" to BankApiServer.signIn.expiresIn))
        }
        // The customer's user ID (LUID); a customer whose "luid" record holds none has no user ID at the bank.
        r.get("mta-management/v1/enrolments/users/self/luid") { call ->
            val held = call.state.records(call.customer.id, "luid")["self"]
            if (held != null && (held.get("luid") == null || held.get("luid").isJsonNull)) throw ApiError(404, "no_luid_for_user", "No user ID for the user")
            ok(obj("luid" to (held?.get("luid")?.asString ?: ("LUID-" + call.customer.id))))
        }
        r.get("bankid-no-migration/v1/migrations/self") { call ->
            ok(call.state.records(call.customer.id, "migrations")["self"] ?: obj("status" to "not_needed"))
        }
    }

    private fun installDirectDebit(r: Router) {
        for (base in listOf("direct-debits/v2", "direct-debits/v3")) {
            r.get("$base/creditors/sectors") { ok(obj("sectors" to listOf("energy", "telecom", "insurance", "housing").map { obj("id" to it, "name" to it.replaceFirstChar { c -> c.uppercase() }) })) }
            r.get("$base/creditors") { call ->
                val q = call.query("query")?.lowercase() ?: call.query("name")?.lowercase()
                ok(obj("creditors" to CREDITORS.filter { q == null || it.optString("name")!!.lowercase().contains(q) }))
            }
            r.get("$base/creditors/{creditorId}") { call -> ok(CREDITORS.firstOrNull { it.optString("creditor_id") == call.param("creditorId") } ?: notFound("creditor", call.param("creditorId"))) }
            r.get("$base/proposals") { call -> ok(obj("proposals" to call.state.records(call.customer.id, "dd-proposals").values.toList())) }
            for (path in listOf("agreements", "direct-debit-agreements")) {
                r.get("$base/$path") { call -> ok(obj("agreements" to call.state.records(call.customer.id, "direct-debits").values.toList())) }
                r.post("$base/$path") { call ->
                    val body = call.json()
                    if (body.has("signing_order_id")) ok(completeDirectDebit(call, body.requireString("signing_order_id"), body.optString("auth_code")))
                    else ok(createDirectDebit(call))
                }
                r.delete("$base/$path/{agreementId}") { call ->
                    call.state.removeRecord(call.customer.id, "direct-debits", call.param("agreementId"))
                    noContent()
                }
            }
            r.put("$base/direct-debit-agreements") { call ->
                val body = call.json()
                // A signed proposal (app.agreement.SigningSignature) changes the agreement its signing order names.
                if (body.has("signing_order_id")) return@put ok(completeDirectDebit(call, body.requireString("signing_order_id"), body.optString("auth_code")))
                ok(call.state.updateRecord(call.customer.id, "direct-debits", body.requireString("agreement_id"), body))
            }
            // A proposal to create, update or delete an agreement waits as a signing order until it is signed.
            r.post("$base/direct-debit-agreements/signing") { call ->
                val action = call.query("action") ?: badRequest("Missing action")
                if (action !in setOf("create", "update", "delete")) badRequest("Unknown action $action")
                val agreementId = call.query("agreement_id")?.also { call.state.record(call.customer.id, "direct-debits", it) }
                if (action != "create" && agreementId == null) badRequest("Missing agreement_id")
                val order = call.state.nextId("SO")
                call.state.records(call.customer.id, "dd-signings")[order] =
                    obj("action" to action, "agreement_id" to agreementId, "proposal" to (call.jsonOrNull() ?: obj()))
                ok(obj("id" to order, "signing_order_id" to order))
            }
            r.put("$base/direct-debit-agreements/signings/{signingOrderId}/reference") { call ->
                completeDirectDebit(call, call.param("signingOrderId"), call.json().optString("code"))
                noContent()
            }
        }
    }

    private fun createDirectDebit(call: Call): JsonObject {
        val body = call.json()
        val creditor = body.requireString("creditor_id")
        CREDITORS.firstOrNull { it.optString("creditor_id") == creditor } ?: notFound("creditor", creditor)
        AccountRoutes.ownAccount(call, body.requireString("account_id"))
        body.requireString("payer_number")
        body.addProperty("status", "pending")
        val agreement = call.state.addRecord(call.customer.id, "direct-debits", body, "agreement_id")
        // The new agreement is active once its signing order is signed (app.directdebit2.SignDirectDebitAgreement).
        val order = call.state.nextId("SO")
        call.state.records(call.customer.id, "dd-signings")[order] = obj("action" to "activate", "agreement_id" to agreement.optString("agreement_id"))
        agreement.addProperty("signing_order_id", order)
        return agreement
    }

    /** Carries out the direct-debit signing order [orderId] once the customer signed it; the agreement it changed. */
    private fun completeDirectDebit(call: Call, orderId: String, code: String?): JsonObject {
        val order = call.state.records(call.customer.id, "dd-signings")[orderId] ?: notFound("signing order", orderId)
        call.state.requireSigned(orderId, code)
        call.state.records(call.customer.id, "dd-signings").remove(orderId)
        val id = order.optString("agreement_id")
        return when (order.optString("action")) {
            "create" -> call.state.addRecord(call.customer.id, "direct-debits", order.getAsJsonObject("proposal").deepCopy().apply { addProperty("status", "active") }, "agreement_id")
            "delete" -> call.state.removeRecord(call.customer.id, "direct-debits", id!!)
            "update" -> call.state.updateRecord(call.customer.id, "direct-debits", id!!, order.getAsJsonObject("proposal"))
            else -> call.state.updateRecord(call.customer.id, "direct-debits", id!!, obj("status" to "active", "signing_order_id" to orderId))
        }
    }

    private fun installEinvoice(r: Router) {
        val base = "einvoice-management/v1/einvoices"
        r.get("$base/invoicers") { call ->
            val q = call.query("query")?.lowercase() ?: call.query("name")?.lowercase()
            ok(obj("invoicers" to CREDITORS.filter { q == null || it.optString("name")!!.lowercase().contains(q) }.map { obj("invoicer_id" to it.optString("creditor_id"), "invoicer_name" to it.optString("name")) }))
        }
        r.get("$base/invoicers/{invoicerId}") { call ->
            val c = CREDITORS.firstOrNull { it.optString("creditor_id") == call.param("invoicerId") } ?: notFound("invoicer", call.param("invoicerId"))
            ok(obj("invoicer_id" to c.optString("creditor_id"), "invoicer_name" to c.optString("name"), "identification_key1" to "Customer number"))
        }
        r.get("$base/receiver") { call -> ok(obj("receiver_id" to call.customer.personId, "name" to "${call.customer.firstName} ${call.customer.lastName}", "email" to call.customer.email)) }
        r.get("$base/proposals") { call -> ok(obj("proposals" to call.state.records(call.customer.id, "einvoice-proposals").values.toList())) }
        r.delete("$base/proposals/{proposalId}") { call ->
            call.state.removeRecord(call.customer.id, "einvoice-proposals", call.param("proposalId"))
            noContent()
        }
        r.get("$base/subscriptions/identifier-validation") { call ->
            val id = call.query("identifier") ?: badRequest("Missing identifier")
            ok(obj("valid" to Regex("[0-9A-Za-z-]{4,30}").matches(id)))
        }
        r.get("$base/subscriptions") { call ->
            val c = call.customer
            // The customer as the e-invoices are addressed to them, for a new subscription's request.
            val customer = obj("name" to "${c.firstName} ${c.lastName}", "reception_address" to c.personId, "street_address" to c.street,
                "postal_code" to c.postalCode, "city" to c.city, "country_code" to c.country)
            ok(obj("customer" to customer, "subscriptions" to call.state.records(c.id, "einvoices").values.toList()))
        }
        r.post("$base/subscriptions") { call ->
            val body = call.json()
            body.requireString("invoicer_id")
            val id = body.requireString("invoice_id1")
            if (!Regex("[0-9A-Za-z-]{4,30}").matches(id)) badRequest("The identifier is not valid")
            body.addProperty("status", "pending_signing")
            ok(call.state.addRecord(call.customer.id, "einvoices", body, "subscription_id"))
        }
        r.post("$base/subscriptions/{proposalId}") { call ->
            val proposal = call.state.removeRecord(call.customer.id, "einvoice-proposals", call.param("proposalId"))
            proposal.addProperty("status", "active")
            ok(call.state.addRecord(call.customer.id, "einvoices", proposal, "subscription_id"))
        }
        r.get("$base/subscriptions/{subscriptionId}") { call -> ok(call.state.record(call.customer.id, "einvoices", call.param("subscriptionId"))) }
        r.patch("$base/subscriptions/{subscriptionId}") { call -> ok(call.state.updateRecord(call.customer.id, "einvoices", call.param("subscriptionId"), call.json())) }
        r.delete("$base/subscriptions/{subscriptionId}") { call ->
            call.state.removeRecord(call.customer.id, "einvoices", call.param("subscriptionId"))
            noContent()
        }
        r.post("$base/subscriptions/{subscription-id}/completions/{order-id}") { call ->
            val s = call.state.record(call.customer.id, "einvoices", call.param("subscription-id"))
            s.addProperty("status", "active")
            s.addProperty("order_id", call.param("order-id"))
            ok(s)
        }
        r.put("$base/subscriptions/{subscription-id}/autopayment") { call ->
            val s = call.state.record(call.customer.id, "einvoices", call.param("subscription-id"))
            val body = call.json()
            AccountRoutes.ownAccount(call, body.requireString("account_id"))
            s.add("autopayment", body)
            noContent()
        }
        r.delete("$base/subscriptions/{subscription-id}/autopayment") { call ->
            val s = call.state.record(call.customer.id, "einvoices", call.param("subscription-id"))
            s.remove("autopayment") ?: notFound("autopayment", call.param("subscription-id"))
            noContent()
        }
    }

    /** Budgets and financial summaries over the customer's own transactions (tink-pfm/v1). */
    private fun installPfm(r: Router) {
        // The app asks for these under three services (app.pfm.data.PfmBudgetRepository): the profile under
        // tink/v1, insights and budgets under tink-products/v1, the summaries under tink-pfm/v1.
        for (base in listOf("tink-pfm/v1", "tink/v1", "tink-products/v1")) {
        fun monthOf(t: Transaction) = YearMonth.from(t.date)
        fun byCategory(items: List<Transaction>) = items.groupBy { it.category }.map { (c, ts) -> obj("category_code" to c, "amount" to sum(ts).abs(), "count" to ts.size) }
        r.get("$base/financial-summary/income-and-expenses/{resolution}") { call ->
            val res = call.param("resolution")
            if (res.lowercase() !in setOf("monthly", "month", "yearly", "year")) badRequest("Unknown resolution $res")
            val groups = allTransactions(call).groupBy { if (res.startsWith("y", true)) it.date.year.toString() else monthOf(it).toString() }
            // Also as the app reads it (pfm.data.FinancialSummariesResponse, the insights overview's chart): for each asked
            // period ("periods", repeated) an "INCOME" and an "EXPENSES" summary.
            val asked = call.request.requestUrl?.queryParameterValues("periods").orEmpty().filterNotNull()
            val summaries = asked.flatMap { p -> listOf("INCOME", "EXPENSES").map { kind ->
                val ts = groups[p].orEmpty().filter { if (kind == "INCOME") it.amount.signum() > 0 else it.amount.signum() < 0 }
                obj("id" to "$kind-$p", "period" to p, "type" to "income-and-expenses", "description" to kind, "value" to sum(ts).abs(), "resolution" to res.lowercase(), "user_id" to call.customer.id)
            } }
            ok(obj("periods" to groups.toSortedMap().map { (p, ts) -> obj("period" to p, "income" to sum(ts.filter { it.amount.signum() > 0 }), "expenses" to sum(ts.filter { it.amount.signum() < 0 }).abs()) },
                "financial_summaries" to summaries))
        }
        // As the app reads them (pfm.data.FinancialSummariesResponse): per asked period and category, its amount
        // ("<kind>-by-category") and its count ("<kind>-by-category/by-count"), described by the category's name.
        fun summaries(call: Call, body: JsonObject, items: List<Transaction>, kind: String) = body.getAsJsonArray("periods")?.map { it.asString }.orEmpty().flatMap { p ->
            items.filter { YearMonth.from(it.date).toString() == p || it.date.year.toString() == p }.groupBy { it.category }.flatMap { (c, ts) ->
                val name = TINK_CATEGORIES.firstOrNull { it.optString("id") == c }?.optString("name") ?: c
                val resolution = (body.optString("resolution") ?: "monthly").lowercase()
                listOf(obj("id" to "$kind-$p-$c", "period" to p, "type" to "$kind-by-category", "description" to name, "value" to sum(ts).abs(), "resolution" to resolution, "user_id" to call.customer.id),
                    obj("id" to "$kind-$p-$c-count", "period" to p, "type" to "$kind-by-category/by-count", "description" to name, "value" to ts.size, "resolution" to resolution, "user_id" to call.customer.id))
            }
        }
        r.post("$base/financial-summary/expenses") { call ->
            val body = call.json()
            val expenses = allTransactions(call).filter { it.amount.signum() < 0 }
            ok(obj("categories" to byCategory(expenses), "financial_summaries" to summaries(call, body, expenses, "expenses")))
        }
        r.post("$base/financial-summary/income") { call ->
            val body = call.json()
            val income = allTransactions(call).filter { it.amount.signum() > 0 }
            ok(obj("categories" to byCategory(income), "financial_summaries" to summaries(call, body, income, "income")))
        }
        for (path in listOf("left-to-spend", "left-to-spend-average")) {
            r.get("$base/financial-summary/$path/{date}") { call ->
                val date = try { LocalDate.parse(call.param("date").take(10)) } catch (e: java.time.format.DateTimeParseException) { badRequest("Not a date") }
                val month = allTransactions(call).filter { YearMonth.from(it.date) == YearMonth.from(date) }
                ok(obj("date" to date.toString(), "income" to sum(month.filter { it.amount.signum() > 0 }), "spent" to sum(month.filter { it.amount.signum() < 0 }).abs(), "left_to_spend" to sum(month)))
            }
        }
        r.get("$base/financial-summary/balance-by-account/{accountId}") { call ->
            val a = AccountRoutes.ownAccount(call, call.param("accountId"))
            ok(obj("account_id" to a.id, "balances" to call.state.transactionsOf(a.id).map { obj("date" to it.date.toString(), "balance" to it.balanceAfter) }))
        }
        r.get("$base/financial-summary/balance-by-account-type-group/{typeGroup}/{resolution}") { call ->
            val group = call.param("typeGroup")
            val accounts = call.state.accountsOf(call.customer.id).filter { group.equals("all", true) || it.category.equals(group, true) }
            ok(obj("type_group" to group, "balance" to accounts.fold(BigDecimal.ZERO) { s, a -> s.add(a.balance) }, "accounts" to accounts.map { obj("account_id" to it.id, "balance" to it.balance) }))
        }
        // A year ("2026") asks for its months, a month or a day ("2026-12", "2026-12-17") for that month; the app reads
        // them under "period_details" (pfm.data.PeriodDetailsResponse), each from its first to its last millisecond (UTC).
        r.get("$base/financial-summary/calendar/{period}") { call ->
            val key = call.param("period")
            val months = try {
                if (key.length == 4) (1..12).map { YearMonth.of(key.toInt(), it) } else listOf(YearMonth.parse(key.take(7)))
            } catch (e: RuntimeException) { badRequest("Not a year or month") }
            val items = allTransactions(call).filter { YearMonth.from(it.date) in months }
            ok(obj("period" to (if (months.size == 1) months[0].toString() else key), "days" to items.groupBy { it.date }.toSortedMap().map { (d, ts) -> obj("date" to d.toString(), "amount" to sum(ts), "count" to ts.size) },
                "period_details" to months.map { m -> obj("name" to m.toString(), "resolution" to "MONTHLY",
                    "start_date" to m.atDay(1).atStartOfDay().toInstant(java.time.ZoneOffset.UTC).toEpochMilli(),
                    "end_date" to m.plusMonths(1).atDay(1).atStartOfDay().toInstant(java.time.ZoneOffset.UTC).toEpochMilli() - 1) }))
        }
        r.get("$base/financial-summary/period-summary") { call ->
            val items = allTransactions(call)
            ok(obj("income" to sum(items.filter { it.amount.signum() > 0 }), "expenses" to sum(items.filter { it.amount.signum() < 0 }).abs(), "count" to items.size))
        }
        r.get("$base/products/transactions/{transactionId}") { call ->
            val id = call.param("transactionId")
            ok(transactionJson(allTransactions(call).firstOrNull { it.id == id } ?: notFound("transaction", id)))
        }
        r.get("$base/products/transactions/{transactionId}/similar") { call ->
            val id = call.param("transactionId")
            val t = allTransactions(call).firstOrNull { it.id == id } ?: notFound("transaction", id)
            ok(obj("transactions" to allTransactions(call).filter { it.id != id && it.title == t.title }.map { transactionJson(it) }))
        }
        r.get("$base/user/profile") { call -> ok(call.state.records(call.customer.id, "pfm")["profile"] ?: obj("currency" to "EUR", "period_mode" to "MONTHLY", "period_adjusted_day" to 1)) }
        r.put("$base/user/profile") { call ->
            val body = call.json()
            val day = body.get("period_adjusted_day")?.asInt ?: 1
            if (day !in 1..31) badRequest("period_adjusted_day is 1 to 31")
            call.state.records(call.customer.id, "pfm")["profile"] = body
            ok(body)
        }
        // The app reads the list under "actionable_insights" (ActionableInsightsEnvelope) and posts "insight_action" (InsightAction).
        r.get("$base/insights") { call ->
            val insights = call.state.records(call.customer.id, "insights").values.toList()
            ok(obj("insights" to insights, "actionable_insights" to insights.filter { !it.has("action") }))
        }
        r.post("$base/insights/action") { call ->
            val body = call.json()
            call.state.updateRecord(call.customer.id, "insights", body.requireString("insight_id"), obj("action" to (body.optString("insight_action") ?: body.requireString("action"))))
            noContent()
        }
        r.get("$base/budgets/summaries") { call ->
            val spent = allTransactions(call).filter { it.amount.signum() < 0 && YearMonth.from(it.date) == YearMonth.now() }
            ok(obj("budgets" to call.state.records(call.customer.id, "budgets").values.map { b ->
                val used = sum(spent.filter { b.optString("category_code") == null || it.category == b.optString("category_code") }).abs()
                obj("budget_id" to b.optString("budget_id"), "name" to b.optString("name"), "amount" to b.get("amount"), "spent" to used)
            }, "budget_summaries" to call.state.records(call.customer.id, "budgets").values.map { b ->
                // As the app reads them (app.budget.model.BudgetSummary): this month's period and the budget itself.
                obj("budget_period" to budgetPeriod(call, b, YearMonth.now()), "budget_specification" to b)
            }))
        }
        r.post("$base/budgets/recurring") { call ->
            val body = call.json()
            body.requireString("name")
            if ((body.optDouble("amount") ?: badRequest("Missing field amount")) <= 0) badRequest("amount must be positive")
            ok(call.state.addRecord(call.customer.id, "budgets", body, "budget_id"))
        }
        // As the app reads it (app.budget.model.BudgetResponse): the budget and its months from start to end.
        r.get("$base/budgets/{budgetId}/details") { call ->
            val b = call.state.record(call.customer.id, "budgets", call.param("budgetId"))
            fun month(name: String) = YearMonth.from(Instant.ofEpochMilli(call.query(name)?.toLongOrNull() ?: badRequest("Missing $name")).atZone(java.time.ZoneOffset.UTC))
            val end = month("end")
            ok(obj("budget_specification" to b, "budget_periods" to generateSequence(month("start")) { it.plusMonths(1) }.takeWhile { it <= end }.map { budgetPeriod(call, b, it) }.toList()))
        }
        r.get("$base/budgets/{budgetId}/transactions") { call ->
            val b = call.state.record(call.customer.id, "budgets", call.param("budgetId"))
            ok(obj("transactions" to allTransactions(call).filter { it.amount.signum() < 0 && (b.optString("category_code") == null || it.category == b.optString("category_code")) }
                // app.budget.model.Transaction requires its account_id.
                .map { t -> transactionJson(t).apply { addProperty("account_id", t.accountId) } }))
        }
        r.put("$base/budgets/{budgetId}") { call -> ok(call.state.updateRecord(call.customer.id, "budgets", call.param("budgetId"), call.json())) }
        r.delete("$base/budgets/{budgetId}") { call ->
            call.state.removeRecord(call.customer.id, "budgets", call.param("budgetId"))
            noContent()
        }
        }
        // torladex.TorlaDexStatusResponse: the customer's financial health check (a record "financial-health" under "status"
        // that the check's web app keeps); a private customer may take it, and has not started one until then.
        r.get("financial-health/v1/status") { call ->
            ok(call.state.records(call.customer.id, "financial-health").getOrPut("status") {
                obj("access_allowed" to (call.customer.segment == "private"), "status" to "NOT_STARTED", "updated_date" to Instant.now(call.state.clock).toString())
            })
        }
    }

    /** Accounts at other banks through Tink: connected credentials and what they bring. */
    private fun installTink(r: Router) {
        for (base in listOf("tink/v1", "tink-products/v1")) {
            // credentials.AuthorisationResult: not enrolled until the customer is a partner user who answered the consent to
            // show other banks' accounts (tink-data-input), then that consent granted or revoked.
            r.get("$base/customer-enrollment/status") { call ->
                val enrolled = call.state.records(call.customer.id, "tink-user").isNotEmpty()
                val consent = call.state.consents[call.customer.id]?.get("tink-data-input")
                ok(obj("enrolled" to enrolled, "status" to when { !enrolled || consent == null -> "NOT_ENROLLED"; consent -> "CONSENT_GRANTED"; else -> "CONSENT_REVOKED" }))
            }
            r.post("$base/credentials/tink-partner-user") { call ->
                call.state.records(call.customer.id, "tink-user")["user"] = obj("user_id" to "TINK-" + call.customer.id)
                // app.summary.ConsentResult: the data sharing is consented and connected once the customer has a credential there.
                val connected = call.state.records(call.customer.id, "tink-credentials").isNotEmpty()
                ok(obj("user_id" to "TINK-" + call.customer.id, "status" to if (connected) "OK" else "NO_CONSENT",
                    "connection_status" to if (connected) "CONNECTED" else "NOT_CONNECTED"))
            }
            // The bank's own provider: one credential per customer, last updated when it was made (Credential's
            // "last_updated", from which the insights history starts).
            r.post("$base/credentials/internal-provider") { call ->
                val own = call.state.records(call.customer.id, "tink-credentials").values.firstOrNull { it.optString("provider_name") == "internal" }
                ok(own ?: call.state.addRecord(call.customer.id, "tink-credentials", obj("provider_id" to "cydalia-internal", "provider_name" to "internal",
                    "status" to "UPDATED", "last_updated" to System.currentTimeMillis())))
            }
            r.get("$base/providers") { ok(obj("providers" to TINK_PROVIDERS)) }
            r.get("$base/providers/payments") { ok(obj("providers" to TINK_PROVIDERS)) }
            for (kind in listOf("add", "refresh")) {
                r.post("$base/credentials/tink-link/$kind") { call ->
                    val body = call.json()
                    // The app names the bank under "input_provider" (authentication.TinkLinkAuthRequest).
                    val provider = body.optString("input_provider") ?: body.requireString("provider_name")
                    if (TINK_PROVIDERS.none { it.optString("name") == provider }) notFound("provider", provider)
                    val credential = call.state.addRecord(call.customer.id, "tink-credentials", obj("provider_name" to provider, "status" to "UPDATED"))
                    ok(obj("url" to (BankApiServer.baseUrl() ?: "") + "tink/link?credential=" + credential.optString("id")))
                }
            }
            r.get("$base/credentials") { call -> ok(obj("credentials" to call.state.records(call.customer.id, "tink-credentials").values.toList())) }
            r.get("$base/credentials/{credentialId}") { call -> ok(call.state.record(call.customer.id, "tink-credentials", call.param("credentialId"))) }
            r.delete("$base/credentials/{credentialId}") { call ->
                call.state.removeRecord(call.customer.id, "tink-credentials", call.param("credentialId"))
                noContent()
            }
            // The app reads the list under "result" (ProductResults).
            r.get("$base/products") { call ->
                val products = call.state.records(call.customer.id, "tink-products").values.toList()
                ok(obj("products" to products, "result" to products))
            }
            r.get("$base/products/loans") { call -> ok(obj("products" to call.state.records(call.customer.id, "tink-products").values.filter { it.optString("type") == "loan" })) }
            r.get("$base/products/investments") { call -> ok(obj("products" to call.state.records(call.customer.id, "tink-products").values.filter { it.optString("type") == "investment" })) }
            r.get("$base/products/transaction-categories") { ok(obj("categories" to listOf("uncategorized", "groceries", "housing", "transport", "salary", "leisure").map { obj("id" to it, "name" to it.replaceFirstChar { c -> c.uppercase() }) },
                "result" to TINK_CATEGORIES)) }
            r.get("$base/products/transactions") { call ->
                val offset = call.query("offset")?.toIntOrNull() ?: 0
                val limit = call.query("limit")?.toIntOrNull() ?: 50
                val category = call.query("category_id")
                val items = allTransactions(call).filter { category == null || it.category == category }
                // The other banks' transactions as the app reads them (TransactionResult: "result" and "count"),
                // newest first, of the asked product.
                val product = call.query("product_id")
                val tink = call.state.records(call.customer.id, "tink-transactions").values
                    .filter { product == null || it.optString("product_id") == product }.sortedByDescending { it.optString("date") }
                ok(obj("transactions" to items.drop(offset).take(limit).map { transactionJson(it) }, "total" to items.size,
                    "result" to tink.drop(offset).take(limit), "count" to tink.size))
            }
            r.put("$base/products/change-transaction-category") { call ->
                val body = call.json()
                // The app sends {"categorizationList": [{"categoryId", "transactionIds"}]} (app.tink.model.CategorizationList).
                val changes = body.getAsJsonArray("categorizationList")?.map { it.asJsonObject }?.map { c ->
                    c.requireString("categoryId") to (c.getAsJsonArray("transactionIds")?.map { it.asString } ?: badRequest("Missing transactionIds"))
                } ?: listOf(body.requireString("category_id") to (body.getAsJsonArray("transaction_ids")?.map { it.asString } ?: badRequest("Missing transaction_ids")))
                val mine = allTransactions(call).associateBy { it.id }
                changes.forEach { (category, ids) -> ids.forEach { (mine[it] ?: notFound("transaction", it)).category = category } }
                noContent()
            }
            r.put("$base/products/{product-id}/settings") { call ->
                call.state.updateRecord(call.customer.id, "tink-products", call.param("product-id"), call.json())
                noContent()
            }
            r.post("$base/payments/link") { call ->
                call.json()
                ok(obj("url" to (BankApiServer.baseUrl() ?: "") + "tink/payment?request=" + call.state.nextId("TPR")))
            }
            r.post("$base/payments") { call ->
                val body = call.json()
                // payment.CreatePaymentRequest; the answer (payment.CreatePaymentResponse) names the payment by its "id".
                body.requireString("recipient_name")
                body.addProperty("status", "CREATED")
                ok(call.state.addRecord(call.customer.id, "tink-payments", body))
            }
            r.get("$base/payments/{request-id}/transfers") { call ->
                ok(obj("transfers" to listOf(call.state.record(call.customer.id, "tink-payments", call.param("request-id")))))
            }
        }
        r.post("**/cytezo/login") { call ->
            call.state.records(call.customer.id, "cytezo")["session"] = obj("logged_in" to true)
            // The bridge's access token, a JWT whose expiry the bridge reads (CytezoSubscriptionsAccess.token).
            ok(obj("token" to BankApiServer.signIn.clientAssertion(call.customer.id, "cytezo", null, "bankapi")))
        }
        r.post("**/cytezo/sync") { call ->
            call.state.records(call.customer.id, "cytezo")["session"] ?: unauthorized("Log in to the bridge first")
            ok(obj("synced" to call.state.accountsOf(call.customer.id).size))
        }
    }

    /** Content services: offers, recommendations, search, FAQ, catalog, what's new, logs. */
    private fun installContent(r: Router) {
        for (base in listOf("offers/v1", "offers/v3")) {
            r.get(base) { call -> ok(obj("context" to call.query("context"), "offers" to offersFor(call))) }
            r.get("$base/offers") { call -> ok(obj("offers" to offersFor(call))) }
            r.get("$base/offers/context/{context}") { call -> ok(obj("context" to call.param("context"), "offers" to offersFor(call))) }
            for (path in listOf("offer/reaction", "offers/reaction")) {
                r.post("$base/$path") { call ->
                    val body = call.json()
                    val id = body.optString("offer_id") ?: body.requireString("id")
                    call.state.records(call.customer.id, "offer-reactions")[id] = body
                    noContent()
                }
            }
            r.post("$base/{id}/reactions") { call ->
                call.state.records(call.customer.id, "offer-reactions")[call.param("id")] = call.json()
                noContent()
            }
        }
        r.get("recommendations/v1/kyc-prompt") { call ->
            val answered = call.state.records(call.customer.id, "kyc")
            ok(obj("recommendations" to listOf("update_contact_info", "review_income").filter { it !in answered }.map { obj("recommendation_id" to it, "title" to it.replace('_', ' ')) }))
        }
        r.patch("recommendations/v1/kyc-prompt/recommendations/{recommendationId}") { call ->
            val id = call.param("recommendationId")
            if (id !in setOf("update_contact_info", "review_income")) notFound("recommendation", id)
            call.state.records(call.customer.id, "kyc")[id] = call.json()
            ok(obj("recommendation_id" to id, "status" to "answered"))
        }
        // search2.SearchInput ("text", "entrance_id", "types") answered as search2.SearchItemsEnvelope: "results" are groups by
        // type (search2.MenuGroup) of items (search2.SearchItem "id", "name", "metadata"); the FAQ's questions that hold the text.
        r.post("search/v1/search") { call ->
            val body = call.json()
            val q = (body.optString("text") ?: body.requireString("query")).lowercase()
            call.state.addRecord(call.customer.id, "recent-searches", obj("name" to q))
            val faq = FAQ.filter { it.optString("question")!!.lowercase().contains(q) }.map {
                obj("id" to it.optString("id"), "name" to it.optString("question"), "metadata" to mapOf("category_id" to it.optString("category"),
                    "sub_category_id" to it.optString("sub_category"), "sub_category_title" to it.optString("sub_category")!!.replace('-', ' ').replaceFirstChar { c -> c.uppercase() }))
            }
            // The app's own pages that the service indexes ("navigation"), by the ids the app's menus give them.
            val types = body.get("types")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString }
            val pages = if (types != null && "navigation" !in types) emptyList() else NAVIGATION.filter { (_, name) -> name.lowercase().contains(q) }
                .map { (id, name) -> obj("id" to id, "name" to name) }
            ok(obj("results" to listOfNotNull(if (faq.isEmpty()) null else obj("type" to "faq-question", "items" to faq),
                if (pages.isEmpty()) null else obj("type" to "navigation", "items" to pages))))
        }
        r.get("search/v1/search/recent") { call ->
            val recent = call.state.records(call.customer.id, "recent-searches").values.toList().takeLast(10).reversed()
            ok(obj("results" to if (recent.isEmpty()) emptyList() else listOf(obj("type" to "recent", "items" to recent))))
        }
        r.delete("search/v1/search/recent") { call ->
            call.state.records(call.customer.id, "recent-searches").clear()
            noContent()
        }
        r.post("search/v1/search-selections") { call ->
            call.state.addRecord(call.customer.id, "search-selections", call.json())
            noContent()
        }
        // app.request.FeedbackApi: surveys (answered with the survey stored, app.model.Survey), message and chat ratings.
        r.post("feedback/v1/surveys/{surveyId}") { call ->
            val survey = call.json()
            if (survey.optString("id") != call.param("surveyId")) badRequest("Survey id differs from the path")
            call.state.addRecord(call.customer.id, "feedback-surveys", survey, "record_id")
            ok(survey)
        }
        for (kind in listOf("messages", "chats")) r.post("feedback/v1/$kind/{id}") { call ->
            call.state.addRecord(call.customer.id, "feedback-$kind", call.json().apply { addProperty("target", call.param("id")) }, "record_id")
            noContent()
        }
        // messaging.SegmentContentApi: the app-version notes published for a segment (country, variant, language),
        // kept under the "segments" records; a segment with nothing published answers 404.
        r.get("segment-content/v1/android-version", public = true) { call ->
            val segment = listOf("country", "variant", "language").joinToString("/") { call.query(it).orEmpty() }
            ok(call.state.records("segments", "android-version")[segment] ?: notFound("android-version content for segment", segment))
        }
        // messaging.MessageApi: the service-info messages published on a channel (one per country and app flavour),
        // kept under the "service-info" records by channel id; a channel with nothing published answers 404.
        r.get("service-info/v1/channels/{channelId}/messages", public = true) { call ->
            ok(call.state.records("service-info", "channels")[call.param("channelId")] ?: notFound("service-info channel", call.param("channelId")))
        }
        // faq.model.FaqCategories: the top categories, or with "category" the subcategories under it ("id", "title").
        r.get("faq/v1/categories", public = true) { call ->
            val category = call.query("category")
            val ids = if (category == null) FAQ.mapNotNull { it.optString("category") }
                else FAQ.filter { it.optString("category") == category }.mapNotNull { it.optString("sub_category") }
            ok(obj("title" to (category ?: "FAQ"), "categories" to ids.distinct().map { obj("id" to it, "title" to it.replace('-', ' ').replaceFirstChar { c -> c.uppercase() }) }))
        }
        r.get("faq/v1/questions", public = true) { call ->
            val category = call.query("category")
            val sub = call.query("sub_category")
            ok(obj("contents" to FAQ.filter { (category == null || it.optString("category") == category) && (sub == null || it.optString("sub_category") == sub) }, "cta_items" to emptyList<Any>()))
        }
        r.get("faq/v1/all-questions", public = true) { ok(obj("contents" to FAQ, "cta_items" to emptyList<Any>())) }
        // catalog.CategoryList: each category's "description" and "tracking_code", its products as "teasers" (catalog.TopBottomItem).
        r.get("catalog/v3/categories") { ok(obj("size" to 2, "categories" to listOf("accounts" to "Accounts", "cards" to "Cards").map { (id, name) ->
            val products = CATALOG.filter { it.optString("category") == id }
            obj("id" to id, "name" to name, "description" to "$name for everyday banking", "tracking_code" to id, "products" to products,
                "teasers" to products.map { obj("product_id" to it.optString("id"), "name" to it.optString("name")) })
        })) }
        r.get("catalog/v3/products/{id}") { call -> ok(CATALOG.firstOrNull { it.optString("id") == call.param("id") } ?: notFound("product", call.param("id"))) }
        // app.whatsnew.WhatsNew: "titleN", "contentN" and "imageN" entries of the release notes, for the what's-new
        // pages after an update and the welcome pages on a first launch.
        for (path in listOf("whats-new/v1", "welcome/v1")) r.get(path, public = true) { call ->
            call.query("country") ?: badRequest("Missing country")
            ok(obj("release_notes" to obj("content" to mapOf("title1" to "Search", "content1" to "Search accounts and transactions.", "image1" to "search"))))
        }
        r.put("weblog/v1", public = true) { call ->
            BankApiServer.weblog += call.json()
            noContent()
        }
        r.post("digital-experience-data/v1/track", public = true) { call ->
            BankApiServer.weblog += call.json()
            noContent()
        }
    }

    private fun offersFor(call: Call): List<JsonObject> {
        val reacted = call.state.records(call.customer.id, "offer-reactions").keys
        val hasCredit = call.state.accountsOf(call.customer.id).any { it.category == "credit" }
        val context = call.query("context") ?: call.params["context"].orEmpty()
        // The bank's standing offers, then any this customer was given ("offers" records, in the offer models' form).
        return (listOfNotNull(
            offer("OFFER-SAVINGS", "Start a monthly saving", "savings", "SP0100", context),
            if (hasCredit) null else offer("OFFER-CREDIT", "Get a credit card", "card", "VISA_CREDIT", context),
        ) + call.state.records(call.customer.id, "offers").values).filter { it.optString("id") !in reacted }
    }

    /**
     * One offer, also in the form the 1:1 offer models read (app.display.One2OneOffer and One2OneOfferV3: "message",
     * "metadata" with the fields of both, a call to action to the catalog's product [productId]), for [context].
     */
    private fun offer(id: String, title: String, product: String, productId: String, context: String): JsonObject = obj(
        "id" to id, "title" to title, "product" to product, "message" to title, "dismissible" to true, "image_url" to null, "full_page" to null,
        "call_to_actions" to listOf(obj("type" to "product", "title" to "Read more", "sentiment" to "POSITIVE", "response_code" to "$id-ACCEPT",
            "response_label" to "Read more", "product" to obj("id" to productId))),
        "metadata" to obj("campaign_content_id" to id, "response_tracking_code" to "$id-R", "treatment_code" to "$id-T",
            "treatment_tracking_code" to "$id-TT", "context" to context, "placement_id" to context, "proposition_id" to id, "offer_name" to title),
    )

    private val CREDITORS = listOf(
        obj("creditor_id" to "CRED-1", "name" to "Energy Company", "sector" to "energy"),
        obj("creditor_id" to "CRED-2", "name" to "Telecom Operator", "sector" to "telecom"),
        obj("creditor_id" to "CRED-3", "name" to "Home Insurance", "sector" to "insurance"),
    )

    // How the app reads a provider (ProviderDetails): its access and credentials type, status and institution.
    private val TINK_PROVIDERS = listOf(
        obj("name" to "other-bank-fi", "display_name" to "Other Bank", "access_type" to "OPEN_BANKING", "credentials_type" to "THIRD_PARTY_APP", "status" to "ENABLED", "financial_institution_id" to "FI-OTHER", "financial_institution_name" to "Other Bank", "currency" to "EUR", "market" to "FI", "type" to "BANK"),
        obj("name" to "savings-bank-fi", "display_name" to "Savings Bank", "access_type" to "OPEN_BANKING", "credentials_type" to "THIRD_PARTY_APP", "status" to "ENABLED", "financial_institution_id" to "FI-SAVINGS", "financial_institution_name" to "Savings Bank", "currency" to "EUR", "market" to "FI", "type" to "BANK"))

    /**
     * The category tree as the app reads it (app.tink.model.TinkTransactionCategories "result", Category): one child
     * per category id of the transactions, under its main category (whose id is its code, "type:group").
     */
    private val TINK_CATEGORIES = listOf(
        "uncategorized" to "expenses:misc.uncategorized", "groceries" to "expenses:food.groceries", "housing" to "expenses:house.rent",
        "transport" to "expenses:transport.other", "salary" to "income:salary.other", "leisure" to "expenses:entertainment.other",
    ).flatMapIndexed { i, (id, code) ->
        val main = code.substringBefore('.')
        val type = if (code.startsWith("income")) "INCOME" else "EXPENSES"
        val typeName = type.lowercase().replaceFirstChar { it.uppercase() }
        val group = main.substringAfter(':').replaceFirstChar { it.uppercase() }
        listOf(
            obj("id" to main, "code" to main, "defaultChild" to false, "name" to group, "parent" to null, "primaryName" to group,
                "secondaryName" to null, "sortOrder" to i, "type" to type, "typeName" to typeName),
            obj("id" to id, "code" to code, "defaultChild" to false, "name" to id.replaceFirstChar { it.uppercase() }, "parent" to main,
                "primaryName" to group, "secondaryName" to id.replaceFirstChar { it.uppercase() }, "sortOrder" to i, "type" to type, "typeName" to typeName),
        )
    }

    /** The app pages the search service finds: the id the app's menu entry has and the name the service searches. */
    private val NAVIGATION = listOf(
        "open-notifications-settings" to "Notification settings", "open-language-settings" to "Language",
        "open-trusted-devices-settings" to "Trusted devices", "open-consent-settings" to "Marketing consent",
        "open-login-logout-settings" to "Login and logout", "open-cydalia-legal" to "Legal", "logout" to "Log out",
        "goto_accounts_and_cards" to "Accounts and cards", "payments-and-e-invoices" to "Payments and e-invoices", "goto_insurances" to "Insurances")

    private val FAQ = listOf(
        obj("id" to "FAQ-1", "category" to "cards", "sub_category" to "lost-cards", "question" to "How do I block my card?", "answer" to "Open the card and choose Block."),
        obj("id" to "FAQ-2", "category" to "payments", "sub_category" to "due-dates", "question" to "When is a payment paid?", "answer" to "On its due date, on banking days."),
        obj("id" to "FAQ-3", "category" to "login", "sub_category" to "sign-in", "question" to "How do I sign in?", "answer" to "With your bank ID or personal code."),
    )

    // Each also a product page (catalog.ProductDetailInfo: "display_name", "unique_selling_proposition", "tracking_code").
    private val CATALOG = listOf(
        obj("id" to "SP0001", "category" to "accounts", "name" to "Current account", "unique_selling_proposition" to "For your everyday payments"),
        obj("id" to "SP0100", "category" to "accounts", "name" to "Savings account", "unique_selling_proposition" to "Interest on your savings"),
        obj("id" to "VISA_DEBIT", "category" to "cards", "name" to "Debit card", "unique_selling_proposition" to "Pay from your account"),
        obj("id" to "VISA_CREDIT", "category" to "cards", "name" to "Credit card", "unique_selling_proposition" to "Pay later, within your limit"),
    ).onEach { it.add("display_name", it.get("name")); it.add("tracking_code", it.get("id")) }
}
