// Replacement of the bank's API servers (not reachable here): payments (app.pelrivan.PaymentApi under
// payments/v1: create, list, change, delete, confirm; a signed order's completion books them),
// own transfers from cards and to deposits (CreditTransferApi, DepositTransferApi), beneficiaries
// (app.chatrepo.BeneficiaryApi), the cross-border lookups (app.payment.cache.CrossborderApi) and the
// transaction limits (app.solrabex.SolraBexApi).
package bankapi

import com.google.gson.JsonObject
import java.math.BigDecimal
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeParseException

object PaymentRoutes {

    /** The path the payments service answers at; ServiceType has no entry for it. */
    const val PAYMENTS = "payments/v1"

    private val confirmationOrders = linkedMapOf<String, List<String>>()

    /** Countries whose payments go as SEPA payments. */
    private val sepa = setOf("AT", "BE", "DE", "DK", "EE", "ES", "FI", "FR", "IE", "IT", "LT", "LV", "NL", "NO", "PL", "PT", "SE")

    /** The stand-in signing device's code for confirming [orderId]. */
    @JvmStatic
    fun signingCode(orderId: String): String = AuthRoutes.otpResponse(orderId)

    private fun amountOf(body: JsonObject, name: String = "amount"): BigDecimal {
        val value = body.get(name) ?: badRequest("Missing field $name")
        val amount = try {
            if (value.isJsonObject) BigDecimal(value.asJsonObject.requireString("value")) else value.asBigDecimal
        } catch (e: NumberFormatException) {
            badRequest("$name is not an amount")
        }
        if (amount.signum() <= 0) badRequest("$name must be positive")
        if (amount.scale() > 2) badRequest("$name has more than two decimals")
        return amount
    }

    private fun dueOf(body: JsonObject): LocalDate {
        val due = body.optString("due") ?: return LocalDate.now()
        val date = try { LocalDate.parse(due.take(10)) } catch (e: DateTimeParseException) { badRequest("due is not a date") }
        if (date.isBefore(LocalDate.now())) badRequest("due is in the past")
        return date
    }

    /** IBAN check digits (ISO 13616). */
    fun validIban(iban: String): Boolean {
        val s = iban.replace(" ", "").uppercase()
        if (!Regex("[A-Z]{2}[0-9]{2}[A-Z0-9]{8,30}").matches(s)) return false
        val rearranged = s.substring(4) + s.substring(0, 4)
        val digits = rearranged.map { if (it.isLetter()) (it - 'A' + 10).toString() else it.toString() }.joinToString("")
        return BigDecimal(digits).remainder(BigDecimal(97)).toInt() == 1
    }

    private fun ownPayment(call: Call, id: String): Payment =
        call.state.payment(id).takeIf { it.customerId == call.customer.id } ?: notFound("payment", id)

    private fun render(call: Call, p: Payment) = paymentJson(p, call.state.accounts[p.fromAccountId])

    fun install(r: Router) {
        r.get(PAYMENTS) { call ->
            val mine = call.state.payments.values.filter { it.customerId == call.customer.id }
            // An empty filter (the app sends every filter, empty when unused) filters nothing.
            // status is a comma-separated set; id names the account the payments are from (a product's payments).
            val statuses = call.query("status")?.uppercase()?.split(',')?.filter { it.isNotEmpty() }.orEmpty()
            val type = call.query("type")?.uppercase()?.takeIf { it.isNotEmpty() }
            val from = call.query("id")?.takeIf { it.isNotEmpty() }
            ok(obj("results" to mine.filter { (statuses.isEmpty() || it.status in statuses) && (type == null || it.type == type) && (from == null || it.fromAccountId == from) }
                .map { render(call, it) }, "errors" to emptyList<Any>()))
        }
        r.post(PAYMENTS) { call ->
            val body = call.json()
            val from = AccountRoutes.ownAccount(call, body.requireString("from"))
            val to = body.requireString("to")
            val type = (body.optString("type") ?: "NORMAL").uppercase()
            if (type != "OWN_TRANSFER" && to.length > 4 && to.take(2).all { it.isLetter() } && !validIban(to)) {
                throw ApiError(400, "invalid_iban", "The recipient account $to is not a valid IBAN")
            }
            if (to == from.iban || to == from.id) badRequest("The payment goes to the account it is paid from")
            val amount = amountOf(body)
            if (amount > from.available) throw ApiError(400, "insufficient_funds", "The account has too little money")
            val payment = Payment(
                call.state.nextId("PAY"), call.customer.id, from.id, to, body.optString("recipient_name"), amount,
                body.optString("currency") ?: from.currency, body.optString("message"), body.optString("reference"),
                dueOf(body), type, recurring = body.get("recurring")?.takeIf { it.isJsonObject }?.asJsonObject,
            )
            if (type == "OWN_TRANSFER") {
                // Transfers between own accounts need no signing.
                payment.status = "CONFIRMED"
                call.state.payments[payment.id] = payment
                call.state.execute(payment)
            } else {
                call.state.payments[payment.id] = payment
            }
            created(render(call, payment))
        }
        r.get("$PAYMENTS/{paymentid}") { call -> ok(render(call, ownPayment(call, call.param("paymentid")))) }
        r.put("$PAYMENTS/{paymentid}") { call ->
            val old = ownPayment(call, call.param("paymentid"))
            if (old.status != "UNCONFIRMED" && old.status != "CONFIRMED") throw ApiError(409, "not_modifiable", "The payment is ${old.status}")
            val body = call.json()
            val from = AccountRoutes.ownAccount(call, body.optString("from") ?: old.fromAccountId)
            val updated = Payment(
                old.id, old.customerId, from.id, body.optString("to") ?: old.to, body.optString("recipient_name") ?: old.recipientName,
                if (body.has("amount")) amountOf(body) else old.amount, old.currency, body.optString("message") ?: old.message,
                body.optString("reference") ?: old.reference, if (body.has("due")) dueOf(body) else old.due, old.type, "UNCONFIRMED",
                old.recurring,
            )
            call.state.payments[old.id] = updated
            ok(render(call, updated))
        }
        r.delete("$PAYMENTS/{paymentid}") { call ->
            val payment = ownPayment(call, call.param("paymentid"))
            if (payment.status == "PAID") throw ApiError(409, "not_deletable", "A paid payment can't be deleted")
            call.state.payments.remove(payment.id)
            noContent()
        }
        r.post("**/confirm") { call ->
            val ids = call.json().getAsJsonArray("payment_ids")?.map { it.asString } ?: badRequest("Missing payment_ids")
            val results = ids.map { id ->
                val payment = call.state.payments[id]?.takeIf { it.customerId == call.customer.id }
                if (payment == null) obj("payment_id" to id, "error" to "not_found", "error_description" to "No payment $id")
                else obj("payment_id" to id, "status" to payment.status)
            }
            val order = call.state.nextId("ORD")
            confirmationOrders[order] = ids.filter { call.state.payments[it]?.customerId == call.customer.id }
            ok(obj("order_id" to order, "signing_order_id" to order, "results" to results, "errors" to emptyList<Any>()))
        }
        r.post("**/complete/{orderid}") { call ->
            val order = call.param("orderid")
            val ids = confirmationOrders[order] ?: notFound("order", order)
            // Only an order the customer signed is booked; a code sent is the one its signing gave back.
            call.state.requireSigned(order, call.jsonOrNull()?.takeIf { it.isJsonObject }?.asJsonObject?.optString("code"))
            confirmationOrders.remove(order)
            ok(confirmAll(call, ids))
        }
        r.post("**/confirmation-orders") { call ->
            val ids = call.json().getAsJsonArray("payment_ids")?.map { it.asString } ?: badRequest("Missing payment_ids")
            if (ids.isEmpty()) badRequest("payment_ids is empty")
            ids.forEach { ownPayment(call, it) }
            val order = call.state.nextId("CO")
            confirmationOrders[order] = ids
            ok(obj("confirmation_order_id" to order))
        }
        r.put("**/confirmation-orders/{confirmationOrderId}") { call ->
            val order = call.param("confirmationOrderId")
            val ids = confirmationOrders[order] ?: notFound("confirmation order", order)
            if (call.json().requireString("authentication_code") != signingCode(order)) throw ApiError(401, "invalid_code", "The authentication code is wrong")
            confirmationOrders.remove(order)
            ok(confirmAll(call, ids))
        }
        r.post("**/iban-validation") { call ->
            val iban = call.json().requireString("iban").replace(" ", "").uppercase()
            if (!validIban(iban)) throw ApiError(400, "invalid_iban", "$iban is not a valid IBAN")
            ok(obj("bic_id" to bicOf(call, iban), "country" to iban.take(2), "sepa_country" to (iban.take(2) in sepa)))
        }
        r.get("**/non-bank-days") { call -> ok(nonBankDays(call)) }
        // Lookups of a payee's account: by IBAN (bank and country) and by account key (owner and bank).
        r.get("$PAYMENTS/iban/{iban}") { call ->
            val iban = call.param("iban").replace(" ", "").uppercase()
            if (!validIban(iban)) throw ApiError(400, "invalid_iban", "$iban is not a valid IBAN")
            ok(obj("bic_id" to bicOf(call, iban), "country" to iban.take(2), "sepa_country" to (iban.take(2) in sepa)))
        }
        r.get("$PAYMENTS/bank-accounts/{account_key}") { call ->
            val key = call.param("account_key")
            val account = call.state.accounts.values.firstOrNull { it.iban == key || it.number == key || it.id == key } ?: notFound("account", key)
            val owner = call.state.customer(account.customerId)
            ok(obj("owner_name" to "${owner.firstName} ${owner.lastName}", "ocr" to false, "country" to account.iban.take(2), "next_date" to LocalDate.now().toString(), "bank_name" to "Bank", "sepa_country" to true, "account_number" to account.number))
        }
        r.get("$PAYMENTS/banks") { call ->
            ok(obj("banks" to call.state.accounts.values.map { it.bic }.distinct().map { obj("bic" to it, "name" to "Bank " + it.substring(4, 6)) }))
        }
        // The customer's monthly statements (the last three months from from_date on), as the statements list reads them.
        r.get("**/agreements/document/archive-details") { call ->
            val from = call.query("from_date")?.let { LocalDate.parse(it) } ?: LocalDate.MIN
            val months = generateSequence(LocalDate.now().withDayOfMonth(1).minusMonths(1)) { it.minusMonths(1) }.take(3).filter { !it.isBefore(from) }
            ok(obj("pink_pdf_details_list" to months.map { m ->
                obj("materialName" to "Monthly statement", "matKey" to "MS-$m", "fromDate" to m.toString(), "toDate" to m.plusMonths(1).minusDays(1).toString())
            }.toList()))
        }

        // Own transfers: from a credit card to an account, and into deposits.
        r.post("credit-transfer/v1/credit-transfers") { call ->
            val body = call.json()
            val card = CardRoutes.ownCard(call, body.requireString("from_card_id"))
            val to = AccountRoutes.ownAccount(call, body.requireString("to_account_id"))
            val amount = amountOf(body)
            val from = call.state.account(card.accountId)
            call.state.book(from, amount.negate(), "Transfer to ${to.number}", null, null, to.iban, cardId = card.id)
            call.state.book(to, amount, "Transfer from card", null, null, from.iban)
            noContent()
        }
        r.get("credit-transfer/v1/credit-transfers/{cardId}/info") { call ->
            val card = CardRoutes.ownCard(call, call.param("cardId"))
            ok(obj("maxWithdrawAmount" to call.state.account(card.accountId).available.max(BigDecimal.ZERO)))
        }
        r.post("deposit-transfer/v1/deposit-transfers") { call ->
            val body = call.json()
            val deposit = AccountRoutes.ownAccount(call, body.requireString("deposit_account_id"))
            val amount = amountOf(body)
            val id = call.state.nextId("DT")
            val record = obj("amount" to amount, "deposit_account_id" to deposit.id, "type" to (body.optString("type") ?: "deposit"), "confirmation_id" to id, "transfer_number" to id)
            call.state.records(call.customer.id, "deposit-transfers")[id] = record
            ok(record)
        }
        r.post("deposit-transfer/v1/deposit-transfers/{deposit_transfer_id}/confirm") { call ->
            val id = call.param("deposit_transfer_id")
            val record = call.state.record(call.customer.id, "deposit-transfers", id)
            if (record.optString("status") == "confirmed") throw ApiError(409, "already_confirmed", "The transfer is confirmed")
            val deposit = AccountRoutes.ownAccount(call, record.requireString("deposit_account_id"))
            val amount = record.get("amount").asBigDecimal
            val from = call.state.accountsOf(call.customer.id).firstOrNull { it.category == "transaction" && it.available >= amount }
                ?: throw ApiError(400, "insufficient_funds", "No account has enough money")
            call.state.book(from, amount.negate(), "Deposit ${deposit.number}", null, null, deposit.iban)
            call.state.book(deposit, amount, "Deposit", null, null, from.iban)
            record.addProperty("status", "confirmed")
            noContent()
        }

        // Beneficiaries of the customer.
        r.get("beneficiaries/v1") { call -> ok(obj("beneficiaries" to call.state.records(call.customer.id, "beneficiaries").values.toList())) }
        r.post("beneficiaries/v1") { call ->
            val body = call.json()
            body.requireString("name")
            val account = body.requireString("account_number")
            if (account.take(2).all { it.isLetter() } && !validIban(account)) throw ApiError(400, "invalid_iban", "$account is not a valid IBAN")
            ok(call.state.addRecord(call.customer.id, "beneficiaries", body, "beneficiary_id"))
        }
        r.get("beneficiaries/v1/{beneficiaryid}") { call -> ok(call.state.record(call.customer.id, "beneficiaries", call.param("beneficiaryid"))) }
        r.put("beneficiaries/v1/{beneficiaryid}") { call ->
            ok(call.state.updateRecord(call.customer.id, "beneficiaries", call.param("beneficiaryid"), call.json()))
        }
        r.delete("beneficiaries/v1/{beneficiaryid}") { call ->
            call.state.removeRecord(call.customer.id, "beneficiaries", call.param("beneficiaryid"))
            noContent()
        }

        // Cross-border payments.
        r.get("approved-countries/v1") { ok(obj("approved_countries" to sepa.sorted().map { c -> obj("country_code" to c, "sepa" to true) })) }
        r.get("payment-codes/v1") { ok(obj("payment_codes" to listOf(obj("code" to "101", "text" to "Goods"), obj("code" to "102", "text" to "Services"), obj("code" to "103", "text" to "Family support")))) }
        r.get("bic/v1/validate/{bic_id}") { call ->
            val bic = call.param("bic_id").uppercase()
            if (!Regex("[A-Z]{4}[A-Z]{2}[A-Z0-9]{2}([A-Z0-9]{3})?").matches(bic)) throw ApiError(400, "invalid_bic", "$bic is not a valid BIC")
            ok(obj("bank_code" to bic.take(4), "bank_name" to bic.take(4) + " Bank", "branch_code" to bic.drop(8).ifEmpty { "XXX" }, "city" to null, "country_code" to bic.substring(4, 6), "location_code" to bic.substring(6, 8), "region" to null))
        }
        // The bank of a payee's IBAN (app.pelrivan.PaymentApi.getAccountByIban under the BIC prefix: the cross-border
        // form's bank page and the payment form look the BIC up from the account number).
        r.get("bic/v1/{iban}") { call ->
            val iban = call.param("iban").replace(" ", "").uppercase()
            if (!validIban(iban)) throw ApiError(400, "invalid_iban", "$iban is not a valid IBAN")
            ok(obj("bic_id" to bicOf(call, iban), "country" to iban.take(2), "sepa_country" to (iban.take(2) in sepa)))
        }
        r.get("bic/v1") { call -> ok(obj("approved_countries" to sepa.sorted().map { c -> obj("country_code" to c, "bic_required" to (c !in setOf("FI", "SE", "DK", "NO"))) })) }
        r.post("payment-fee/v1/payment-fees") { call ->
            val body = call.json()
            val amount = amountOf(body)
            val country = body.optString("country_code") ?: body.optString("to_country") ?: body.get("cross_border")?.takeIf { it.isJsonObject }?.asJsonObject?.optString("bank_country") ?: "FI"
            val fee = if (country.uppercase() in sepa) BigDecimal.ZERO else amount.multiply(BigDecimal("0.01")).max(BigDecimal("15.00")).setScale(2, java.math.RoundingMode.HALF_UP)
            ok(obj("amount" to fee, "category_key" to if (fee.signum() == 0) "sepa" else "non_sepa", "currency" to (body.optString("currency") ?: "EUR"), "disclaimer_keys" to emptyList<Any>(), "fees" to emptyList<Any>()))
        }

        // Limits on payments by name (daily, per payment, ...).
        r.get("transaction-limits/v1/transaction-limits/{name}") { call ->
            val name = call.param("name")
            ok(call.state.records(call.customer.id, "limits")[name] ?: obj("name" to name, "limit" to BigDecimal("5000")))
        }
        r.put("transaction-limits/v1/transaction-limits/{name}") { call ->
            val name = call.param("name")
            val body = call.json()
            val amount = amountOf(body, "limit")
            if (amount > BigDecimal("20000")) badRequest("The limit is above the maximum 20000")
            val record = obj("name" to name, "limit" to amount, "end_date" to body.optString("end_date"))
            call.state.records(call.customer.id, "limits")[name] = record
            ok(record)
        }
    }

    private fun confirmAll(call: Call, ids: List<String>): JsonObject {
        val errors = mutableListOf<JsonObject>()
        for (id in ids) {
            val payment = call.state.payments[id] ?: continue
            if (payment.status != "UNCONFIRMED") continue
            payment.status = "CONFIRMED"
            try {
                call.state.execute(payment)
            } catch (e: ApiError) {
                payment.status = "REJECTED"
                errors += obj("payment_id" to id, "error" to e.error, "error_description" to e.description)
            }
        }
        return obj("errors" to errors, "results" to ids.mapNotNull { call.state.payments[it] }.map { render(call, it) })
    }

    private fun bicOf(call: Call, iban: String): String =
        call.state.accounts.values.firstOrNull { it.iban == iban }?.bic ?: (iban.substring(4, 8).filter { it.isLetter() }.padEnd(4, 'X') + iban.take(2) + "XX")

    private fun nonBankDays(call: Call): JsonObject {
        val start = call.query("start_date")?.let { LocalDate.parse(it.take(10)) } ?: LocalDate.now()
        val end = call.query("end_date")?.let { LocalDate.parse(it.take(10)) } ?: start.plusMonths(3)
        if (end.isBefore(start)) badRequest("end_date is before start_date")
        val days = generateSequence(start) { it.plusDays(1) }.takeWhile { !it.isAfter(end) }
            .filter { it.dayOfWeek == DayOfWeek.SATURDAY || it.dayOfWeek == DayOfWeek.SUNDAY || (it.monthValue == 12 && it.dayOfMonth in 24..26) || (it.monthValue == 1 && it.dayOfMonth == 1) }
            .map { it.toString() }.toList()
        return obj("non_bank_days" to days)
    }
}
