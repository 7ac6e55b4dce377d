// Replacement of the bank's API servers (not reachable here): accounts (app.account.AccountsApi under
// accounts/v1), their transactions (bank.transactions.TransactionListApi / TransactionDetailApi), account
// nicknames (app.nickname.NicknameApi), the default product (app.defaultproduct.DefaultProductApi) and
// the balance notifications (app.notifications.BalanceNotificationsApi).
package bankapi

import java.time.LocalDate
import java.time.format.DateTimeParseException

object AccountRoutes {

    /** The account [id] when it belongs to the signed-in customer; 404 otherwise. */
    fun ownAccount(call: Call, id: String): Account {
        val account = call.state.account(id)
        if (account.customerId != call.customer.id) notFound("account", id)
        return account
    }

    private fun date(call: Call, name: String): LocalDate? = call.query(name)?.let {
        try { LocalDate.parse(it.take(10)) } catch (e: DateTimeParseException) { badRequest("$name is not a date: $it") }
    }

    fun install(r: Router) {
        r.get("accounts/v1") { call ->
            val customer = call.customer
            ok(obj("result" to call.state.accountsOf(customer.id).map { accountJson(it, customer) }))
        }
        r.get("accounts/v1/{accountid}") { call -> ok(accountJson(ownAccount(call, call.param("accountid")), call.customer)) }

        r.get("accounts/v1/{accountid}/transactions") { call ->
            val account = ownAccount(call, call.param("accountid"))
            val limit = call.query("limit")?.toIntOrNull()?.takeIf { it > 0 } ?: 50
            val start = date(call, "start_date")
            val end = date(call, "end_date")
            if (start != null && end != null && start.isAfter(end)) badRequest("start_date is after end_date")
            val all = call.state.transactionsOf(account.id).filter {
                (start == null || !it.date.isBefore(start)) && (end == null || !it.date.isAfter(end))
            }
            val from = call.query("continuation_key")?.let { key -> key.toIntOrNull() ?: badRequest("Bad continuation_key") } ?: 0
            val page = all.drop(from).take(limit)
            val next = if (from + page.size < all.size) (from + page.size).toString() else null
            ok(obj("continuation_key" to next, "result" to page.map { transactionJson(it) }, "total_size" to all.size))
        }
        r.get("accounts/v1/{accountid}/transactions/{transactionid}") { call ->
            val account = ownAccount(call, call.param("accountid"))
            val id = call.param("transactionid")
            ok(transactionJson(call.state.transactionsOf(account.id).firstOrNull { it.id == id } ?: notFound("transaction", id)))
        }
        r.get("accounts/v1/{accountid}/transactions/{subtransactionid}/subtransactions") { call ->
            val account = ownAccount(call, call.param("accountid"))
            val id = call.param("subtransactionid")
            call.state.transactionsOf(account.id).firstOrNull { it.id == id } ?: notFound("transaction", id)
            ok(obj("continuation_key" to null, "result" to emptyList<Any>(), "total_size" to 0))
        }

        // Nicknames of products; setting one renames the account.
        r.get("nickname/v1") { call ->
            val type = call.query("product_type")
            ok(call.state.accountsOf(call.customer.id).filter { it.nickname != null && (type == null || type.equals("account", true) || type == it.category) }
                .map { obj("id" to it.id, "product_id" to it.id, "product_type" to "account", "nickname" to it.nickname) })
        }
        r.post("nickname/v1") { call ->
            val body = call.json()
            val account = ownAccount(call, body.optString("product_id") ?: body.requireString("id"))
            account.nickname = body.requireString("nickname").also { if (it.length > 40) badRequest("The nickname is longer than 40 characters") }
            ok(obj("id" to account.id, "product_id" to account.id, "product_type" to "account", "nickname" to account.nickname))
        }
        r.put("nickname/v1/{id}") { call ->
            val account = ownAccount(call, call.param("id"))
            val nickname = call.json().optString("nickname")
            if (nickname != null && nickname.length > 40) badRequest("The nickname is longer than 40 characters")
            account.nickname = nickname?.takeIf { it.isNotBlank() }
            ok(obj("id" to account.id, "product_id" to account.id, "product_type" to "account", "nickname" to account.nickname))
        }

        // The product a payment form starts from, by product type.
        r.get("default-product/v1/{product_type}") { call ->
            val type = call.param("product_type")
            ok(call.state.records(call.customer.id, "default-product")[type] ?: notFound("default product", type))
        }
        r.put("default-product/v1/{product_type}") { call ->
            val type = call.param("product_type")
            val body = call.json()
            ownAccount(call, body.optString("product_id") ?: body.requireString("id"))
            body.addProperty("product_type", type)
            call.state.records(call.customer.id, "default-product")[type] = body
            ok(body)
        }
        r.delete("default-product/v1/{product_type}") { call ->
            val type = call.param("product_type")
            call.state.records(call.customer.id, "default-product").remove(type) ?: notFound("default product", type)
            noContent()
        }

        // Balance notifications per account.
        r.get("account-balance-notifications-settings/v1/balance-notifications") { call ->
            ok(obj("accounts" to call.state.accountsOf(call.customer.id).map { balanceSetting(call, it) }))
        }
        r.get("account-balance-notifications-settings/v1/balance-notifications/accounts/{accountId}") { call ->
            ok(balanceSetting(call, ownAccount(call, call.param("accountId"))))
        }
        r.put("account-balance-notifications-settings/v1/balance-notifications/accounts/{accountId}") { call ->
            val account = ownAccount(call, call.param("accountId"))
            // The app sends the account id and the alerts only: the alerts go into the account's setting, which keeps
            // the account's own name, number and currency.
            val alerts = call.json().get("balance_alerts")?.takeIf { it.isJsonObject } ?: badRequest("balance_alerts must be an object")
            call.state.records(call.customer.id, "balance-notifications")[account.id] =
                balanceSetting(call, account).deepCopy().apply { add("balance_alerts", alerts) }
            noContent()
        }

        // The monthly payment limit (app.account.AccountManagementApi): unsigned, the bank answers 409 with the
        // signing order it waits on; sent again with that order and the signing device's code, the limit is set.
        r.put("**/accounts/{accountId}/payment-limit") { call ->
            val account = ownAccount(call, call.param("accountId"))
            val limit = call.json().optString("nbi_amount_limit")?.toBigDecimalOrNull() ?: badRequest("nbi_amount_limit must be an amount")
            val orderId = call.header("X-Cydalia-Signing-Order-Id")
            if (orderId.isNullOrEmpty()) {
                Reply(409, ApiError(409, "signing_required", "Sign the new limit first").body()).also { it.headers["X-Cydalia-Signing-Required-With-Id"] = call.state.nextId("SO") }
            } else {
                if (call.header("X-Cydalia-Authorisation-code") != CustomerRoutes.verificationCode(orderId)) throw ApiError(401, "invalid_verification_code", "The verification code is wrong")
                account.paymentLimit = limit
                noContent()
            }
        }

        // What happens to a fixed-term deposit at maturity (app.account.AccountManagementApi): a renewal
        // with a transfer out, or (the agreement deleted) closing it; kept per account and in its renewal agreement.
        r.post("**/accounts/{accountId}/renewal-agreement") { call ->
            val account = ownAccount(call, call.param("accountId"))
            val body = call.json()
            body.addProperty("account_id", account.id)
            body.addProperty("renew_close_flag", false)
            call.state.records(call.customer.id, "renewal-agreements")[account.id] = body
            account.renewalAgreement?.apply { renewClose = false; withdrawal = true }
            noContent()
        }
        r.delete("**/accounts/{accountId}/renewal-agreement") { call ->
            val account = ownAccount(call, call.param("accountId"))
            call.state.records(call.customer.id, "renewal-agreements")[account.id] = obj("account_id" to account.id, "renew_close_flag" to true)
            account.renewalAgreement?.apply { renewClose = true; withdrawal = true }
            noContent()
        }
    }

    // app.account2.BalanceAccountItem: with no alert set yet, "balance_alerts" holds neither an over nor an under alert.
    private fun balanceSetting(call: Call, account: Account) =
        call.state.records(call.customer.id, "balance-notifications")[account.id]
            ?: obj("account_id" to account.id, "account_name" to (account.nickname ?: account.productName), "account_number" to account.number,
                "currency" to account.currency, "balance_alerts" to obj(), "notification_types" to emptyList<Any>())
}
