// Replacement of the bank's API servers (not reachable here): savings (savings/v2: custodies, trading
// settings, watchlists, content, the savings customer and agreements), exchange rates
// (api2.ExchangeRateApi), insurances (insurance.api.InsuranceApi, app.flow4.InsuranceApi) and e-salary
// providers.
package bankapi

import java.math.BigDecimal
import java.math.RoundingMode

object SavingsRoutes {

    /** Units of each currency per euro. */
    private val perEuro = linkedMapOf(
        "EUR" to BigDecimal("1"), "SEK" to BigDecimal("11.20"), "NOK" to BigDecimal("11.55"), "DKK" to BigDecimal("7.46"),
        "USD" to BigDecimal("1.08"), "GBP" to BigDecimal("0.85"), "CHF" to BigDecimal("0.95"), "PLN" to BigDecimal("4.30"),
    )

    private fun rate(base: String, to: String): BigDecimal {
        val b = perEuro[base.uppercase()] ?: notFound("currency", base)
        val t = perEuro[to.uppercase()] ?: notFound("currency", to)
        return t.divide(b, 6, RoundingMode.HALF_UP)
    }

    fun install(r: Router) {
        // The customer's custody (investment) accounts as the app reads them (app.serialization.SavingsAccountsReceiverV2).
        r.get("savings/v2/custodies/v2") { call ->
            val custodies = call.state.accountsOf(call.customer.id).filter { it.category == "custody" }
            ok(obj("accounts" to custodies.map { obj("id" to it.id, "account_number" to it.number, "account_currency" to it.currency, "nickname" to it.nickname,
                "market_value_in_base_currency" to it.balance, "account_type" to it.productName) }))
        }
        r.get("savings/v2/trading-sessions/settings") { call ->
            ok(call.state.records(call.customer.id, "trading")["settings"] ?: obj("confirmed" to false, "order_confirmation" to "always"))
        }
        r.put("savings/v2/trading-sessions/settings") { call ->
            val body = call.json()
            call.state.records(call.customer.id, "trading")["settings"] = body
            ok(body)
        }
        r.get("savings/v2/watchlists") { call -> ok(obj("watchlists" to call.state.records(call.customer.id, "watchlists").values.toList())) }
        r.get("savings/v2/customer") { call ->
            val c = call.customer
            val agreements = call.state.records(c.id, "savings-agreements")
            // The savings customer as the app reads it (customer2.Customer): classified once the classification is signed.
            ok(obj("customer_id" to c.id, "name" to "${c.firstName} ${c.lastName}", "agreements" to agreements.values.toList(),
                "customer_name" to "${c.firstName} ${c.lastName}", "customer_tier" to obj("code" to "standard", "name" to "Standard"),
                "adhoc_reports_access" to false, "allowed_to_see_performance_insight" to false, "minor" to false, "us_resident" to false,
                "has_accounts" to call.state.accountsOf(c.id).any { it.category == "savings" }, "private_banking" to false, "poa_customers" to emptyList<Any>(),
                "investment_service_agreement" to (agreements["fi_customer_classification"]?.optString("status").equals("signed", true)),
                "free_assets" to null, "pension" to null, "pilot_groups" to null, "ocpi_investment_services" to null))
        }
        r.patch("savings/v2/agreements/{agreement-type}/status") { call ->
            val type = call.param("agreement-type")
            val status = call.json().requireString("status")
            if (status.lowercase() !in setOf("active", "inactive", "signed", "cancelled", "confirmed")) badRequest("Unknown status $status")
            // As agreement3.Agreement: its type and, for a confirmed one, the signing order it is signed in.
            val record = obj("agreement_type" to type, "status" to status, "type" to type.uppercase(), "application_mode" to null, "description" to null, "name" to null,
                "signature_id" to if (status.equals("confirmed", true)) call.state.nextId("SO") else null)
            call.state.records(call.customer.id, "savings-agreements")[type] = record
            ok(record)
        }
        r.get("savings/v2/content/{contentKey}") { call ->
            val key = call.param("contentKey")
            ok(obj("key" to key, "title" to key.replace('-', ' ').replaceFirstChar { it.uppercase() }, "body" to "", "texts" to emptyList<Any>()))
        }

        r.get("exchange-rates/v1/currencies") { ok(obj("currencies" to perEuro.keys.map { c -> obj("code" to c) })) }
        // The base currency's rates as the app reads them (exchangerate.ExchangeRateResponse's "result", each an
        // exchangerate.ExchangeRate: rate = units of the base currency per unit of the exchange currency).
        r.get("exchange-rates/v1/basecurrency/{currency}") { call ->
            val base = call.param("currency").uppercase()
            val now = java.time.Instant.now().toString()
            ok(obj("result" to perEuro.keys.filter { it != base }.map {
                obj("base_currency_code" to base, "exchange_currency_code" to it, "rate" to rate(it, base), "timestamp" to now,
                    "show_from_currency_code" to it, "show_to_currency_code" to base, "show_rate" to rate(it, base))
            }))
        }
        r.get("exchange-rates/v1/basecurrency/{basecurrencycode}/exchangecurrency/{exchangecurrencycode}") { call ->
            val base = call.param("basecurrencycode")
            val to = call.param("exchangecurrencycode")
            val mid = rate(base, to)
            val markup = call.query("markup")?.toBigDecimalOrNull() ?: BigDecimal("0.01")
            ok(obj("base_currency" to base.uppercase(), "exchange_currency" to to.uppercase(), "mid_rate" to mid,
                "buy_rate" to mid.multiply(BigDecimal.ONE.subtract(markup)).setScale(6, RoundingMode.HALF_UP),
                "sell_rate" to mid.multiply(BigDecimal.ONE.add(markup)).setScale(6, RoundingMode.HALF_UP), "updated" to java.time.Instant.now().toString(),
                // The fields of the app's exchangerate.ExchangeRate (cross-border form): rate = units of the base currency per unit
                // of the exchange currency, the one the form divides the sent amount by.
                "base_currency_code" to base.uppercase(), "exchange_currency_code" to to.uppercase(), "rate" to rate(to, base),
                "timestamp" to java.time.Instant.now().toString(), "show_from_currency_code" to base.uppercase(),
                "show_to_currency_code" to to.uppercase(), "show_rate" to mid))
        }

        // The partner insurer's overview: the customer's insurances grouped by category, with the support number.
        r.get("insurance-selnovik/v1/insurances") { call ->
            val groups = call.state.records(call.customer.id, "insurances").values.groupBy { it.optString("category") }
            ok(obj("support_phone_number" to "+358 100 100",
                "data" to groups.map { (category, insurances) -> obj("category" to category, "insurances" to insurances) }))
        }
        // Sign-on to the insurer's pages: the link comes back in the "location" header, carrying the target page.
        r.get("insurance-selnovik/v1/insurances/insurance-details/{provider}") { call ->
            val provider = call.param("provider")
            if (call.state.records(call.customer.id, "insurances").values.none { it.optString("provider") == provider }) notFound("insurance provider", provider)
            val target = call.query("target_url") ?: badRequest("Missing target_url")
            ok(null).apply { headers["location"] = (BankApiServer.baseUrl() ?: "") + "insurance-selnovik/sso?provider=" + provider + "&target=" + java.net.URLEncoder.encode(target, "UTF-8") }
        }
        // app.serialization4.Insurances: the products with their coverages, where the data comes from, when it was updated.
        r.get("insurance/v2/oet-service-nlp-insurance-ext/resource/insurances_overview") { call ->
            ok(obj("products" to call.state.records(call.customer.id, "insurances").values.toList(), "source" to "CACHED", "lastUpdated" to null))
        }
        r.get("esalary/v1/providers") { ok(obj("esalary_providers" to listOf(obj("id" to "payroll", "name" to "Payroll service")))) }
        r.get("esalary/v1/providers/{provider_id}/link") { call ->
            val id = call.param("provider_id")
            if (id != "payroll") notFound("provider", id)
            ok(obj("link" to (BankApiServer.baseUrl() ?: "") + "esalary/landing?provider=" + id))
        }
    }
}
