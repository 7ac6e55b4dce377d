// Replacement of the bank's API servers (not reachable here): the JSON the loopback server answers with,
// built from its state under the member names of the app's own response models (customer.User,
// app.agreements.model.Agreement, app.card2.Card, app.loan.invoice.Transfer, app.transactions4.*, ...).
package bankapi

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.math.BigDecimal

internal fun obj(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().apply {
    for ((key, value) in pairs) add(key, toJson(if (value is BigDecimal) value.toDouble() else value))
}

internal fun array(items: Iterable<Any?>): JsonArray = JsonArray().apply { items.forEach { add(toJson(it)) } }

/** customer.User (users/v3 self/info) with its CustomerNameV3, CustomerAddressV3, CustomerEmailV3, PhoneNumber. */
fun customerJson(c: Customer): JsonObject {
    val name = obj("family_name" to c.lastName, "given_name" to c.firstName, "name" to "${c.firstName} ${c.lastName}")
    // The bank's PhoneNumber splits the stored international number: the country code's digits, then the rest.
    val phoneCountry = listOf("358", "45", "46", "47").firstOrNull { c.phone.startsWith("+$it") }
    return obj(
        "customer_id" to c.id,
        "segment" to c.segment,
        "loyalty_group" to "standard",
        "loyalty_group_in_raw" to "STANDARD",
        "company_id" to null,
        "person_id" to c.personId,
        "branch_id" to "0001",
        "birth_date" to c.birthDate.toString(),
        "enrollment_date" to c.birthDate.plusYears(18).toString(),
        "gender" to "unknown",
        "legal_name" to name,
        "preferred_name" to name,
        "address" to obj("care_of" to null, "street_line" to c.street, "street_line2" to null, "city" to c.city, "postal_code" to c.postalCode, "country_code" to c.country),
        "emails" to listOf(obj("value" to c.email, "tags" to listOf("primary"), "updated_at" to null)),
        "phone_numbers" to listOf(obj("value" to (phoneCountry?.let { c.phone.removePrefix("+$it") } ?: c.phone), "country_code" to phoneCountry, "tags" to listOf("mobile"), "updated_at" to null)),
        "features" to emptyList<Any>(),
    )
}

/** app.agreements.model.Agreement. */
fun agreementJson(a: Agreement, customer: Customer): JsonObject = obj(
    "id" to a.id,
    "name" to a.name,
    "segment" to a.segment,
    "status" to a.status,
    "customer_id" to customer.id,
    "customer_name" to "${customer.firstName} ${customer.lastName}",
)

fun accountJson(a: Account, owner: Customer): JsonObject = obj(
    "id" to a.id,
    "account_id" to a.id,
    "account_number" to a.number,
    "display_account_number" to a.number,
    "iban" to a.iban,
    "bic" to a.bic,
    "nickname" to a.nickname,
    "name" to (a.nickname ?: a.productName),
    "product_name" to a.productName,
    "product_code" to a.productCode,
    "category" to a.category,
    // app.deposit.Account's sub-category (payments.accounts.ProductSubCategory), which its product lists and transactions read.
    "sub_category" to if (a.category == "savings" || a.category == "deposit") "SAVINGS" else "ACCOUNT",
    "currency" to a.currency,
    "booked_balance" to a.balance,
    "balance" to a.balance,
    // app.deposit.Account's net balance (the overdraft warning of the account details compares it with zero).
    "net_balance" to a.balance,
    "available_balance" to a.available,
    "credit_limit" to a.creditLimit,
    "status" to a.status,
    "enabled" to (a.status == "open"),
    "owner_name" to "${owner.firstName} ${owner.lastName}",
    "roles" to listOf("owner"),
    // app.deposit.Account's holders (app.payments.accounts.AccountParty), whose owner names a transfer in from another bank.
    "parties" to listOf(obj("name" to "${owner.firstName} ${owner.lastName}", "role" to "owner")),
    // app.deposit.Account.ClosingStatus: an open account may be closed in the app (the settings page's close-account row).
    "closing_status" to obj("closable" to (a.status == "open")),
    // app.payments.accounts.ProductDetails, read by its field names.
    "permissions" to (a.status == "open").let { open ->
        obj("pay" to open, "transferFrom" to open, "transferTo" to open, "readTransactions" to true, "manage" to open, "active" to open)
    },
    "payment_limit" to (a.paymentLimit ?: a.available),
    // app.deposit.InterestInfo: the account's credit interest and its debit interest, where it has one (the interest details page lists them by kind).
    "interest" to obj("interests" to listOfNotNull(obj("type" to "credit", "intervals" to listOf(obj("rate" to a.interestRate))),
        a.debitInterestRate?.let { obj("type" to "debit", "intervals" to listOf(obj("rate" to it))) }), "show_negative_interest_warning" to false),
    // app.deposit.TorriRex: a flexi deposit's terms over its period.
    "flexi_deposit" to a.depositTerms?.let { t ->
        obj("original_amount" to t.originalAmount, "auto_renewal_enabled" to t.autoRenewal, "period_length" to "${t.periodMonths}M",
            "lowest_allowed_balance" to t.lowestAllowed, "highest_allowed_balance" to t.highestAllowed, "current_interest_rate" to a.interestRate,
            "interest_payment_date" to t.start.plusMonths(t.periodMonths).toString(), "start_date" to t.start.toString())
    },
    // app.deposit.FtdRenewalAgreement: a fixed-term deposit's term, its interest and what happens at maturity.
    "ftd_renewal_agreement" to a.renewalAgreement?.let { r ->
        obj("start_date" to r.start.toString(), "end_date" to r.end.toString(), "maturity_date" to r.end.plusDays(1).toString(),
            "withdrawal_flag" to r.withdrawal, "renew_close_flag" to r.renewClose, "maturity_duration" to "${r.durationMonths}M",
            "interest_rate" to r.rate, "min_total_savings_amount" to r.minAmount,
            // The rate offered from the term's end on (the renewal form reads the interval holding the end date).
            "ftd_interest_intervals" to listOf(obj("ftd_interest_rate" to r.rate, "ftd_start_date" to r.end.toString(),
                "ftd_end_date" to r.end.plusMonths(r.durationMonths).toString())))
    },
)

/** The items of app.transactions4.AccountTransactionsResponse "result". */
fun transactionJson(t: Transaction): JsonObject = obj(
    "transaction_id" to t.id,
    // No account_id: the app reads it only as an id with a country code at characters 10-11, which an account here has not.
    "amount" to t.amount,
    "currency" to t.currency,
    "title" to t.title,
    "narrative" to t.title,
    "message" to t.message,
    "counterparty_name" to t.counterpartyName,
    // The counterpart as app.transactions4.Transaction reads it: the payer of money received, the payee of money
    // paid, and the counterpart's account number; the account's currency.
    "from_name" to t.counterpartyName.takeIf { t.amount.signum() > 0 },
    "to_name" to t.counterpartyName.takeIf { t.amount.signum() < 0 },
    "account_number" to t.counterpartyAccount,
    "account_currency" to t.currency,
    "booking_date" to t.date.toString(),
    "value_date" to t.date.toString(),
    "transaction_date" to t.date.toString(),
    "booked" to t.booked,
    "status" to if (t.booked) "booked" else "reserved",
    "transaction_type" to obj("code" to t.type, "text" to t.type),
    "type_name" to t.type,
    "balance_after" to t.balanceAfter,
    "category_code" to t.category,
    "card_id" to t.cardId,
    "has_subtransactions" to false,
)

/** app.transactions4.CardTransaction. */
fun cardTransactionJson(t: Transaction, card: Card): JsonObject = obj(
    "transaction_id" to t.id,
    "transaction_date" to t.date.toString(),
    "transaction_type" to t.type,
    "invoice_status" to if (t.booked) "invoiced" else "pending",
    "amount" to t.amount,
    "currency" to t.currency,
    "original_amount" to t.amount,
    "original_currency" to t.currency,
    "title" to t.title,
    "booked" to t.booked,
    "booking_date" to t.date.toString(),
    "exchange_rate" to null,
    "currency_conversion_fee" to null,
    "card_number" to "**** " + card.number.takeLast(4),
)

/** app.loan.invoice.Transfer. */
fun paymentJson(p: Payment, from: Account?): JsonObject = obj(
    "id" to p.id,
    // The paying account's number without its spaces, the end of its id (as the payment lists and details find it).
    "from" to (from?.number?.replace(" ", "") ?: p.fromAccountId),
    "from_account_id" to p.fromAccountId,
    "to" to p.to,
    "recipient_name" to p.recipientName,
    "message" to p.message,
    "own_message" to null,
    "reference" to p.reference,
    "amount" to p.amount,
    "entry_date" to p.due.toString(),
    "due" to p.due.toString(),
    "status" to p.status,
    "type" to p.type,
    "recurring" to p.recurring,
    "currency" to p.currency,
    "from_currency" to (from?.currency ?: p.currency),
    "to_currency" to p.currency,
    "transfer_currency" to p.currency,
    "speed" to "normal",
    // "modify" names each field the customer may still change (the app's InvoiceModifyOptions).
    "permissions" to obj("modify" to (p.status == "UNCONFIRMED" || p.status == "CONFIRMED").let { m ->
        obj("from" to m, "to" to m, "amount" to m, "due" to m, "message" to m, "reference" to m)
    }, "delete" to (p.status != "PAID"), "copy" to true),
    "transaction_id" to p.transactionId,
    "requires_second_channel_confirmation" to false,
)

/** app.card2.Card (in app.card2.CardList "cards"). */
fun cardJson(c: Card, account: Account?): JsonObject {
    val masked = "**** **** **** " + c.number.takeLast(4)
    // The product's highest limits and their steps (the daily limits screen's maxima); the limits set on the card are its current_limits.
    val limits = obj("atm_withdrawal" to 2000, "atm_withdrawal_step" to 50, "atm_payment" to 5000, "atm_payment_step" to 100,
        "pos_payment" to 5000, "pos_payment_step" to 100, "online_payment" to 5000, "online_payment_step" to 100)
    val set = { path: String -> c.settings["current_limits/$path"] }
    // The card's usage zones: its home country, then the wider zones (app.card2.CardModel).
    val home = mapOf("FI" to "finland", "SE" to "sweden", "DK" to "denmark", "NO" to "norway")[account?.iban?.take(2) ?: "FI"] ?: "finland"
    return obj(
        "card_id" to c.id,
        // The PAN id the PIN key exchanges send (pan_id); the bank finds the card by it as by its id.
        "pan_id" to c.id,
        "product_code" to c.productCode,
        "product_sub_code" to null,
        "card_category" to c.category,
        "product_sub_category" to c.subCategory,
        "cardholder_name" to c.holderName,
        "card_number" to null,
        "masked_card_number" to masked,
        "card_status" to c.status,
        "lifecycle_state" to c.status.uppercase(),
        "order_status" to null,
        // An inactive card is a new one shipped to the customer, waiting for activation.
        "personalization_status" to if (c.status == "inactive") "pre_activate" else null,
        "card_role" to "principal",
        "country_code" to (account?.iban?.take(2) ?: "FI"),
        "permissions" to obj(
            "transactions" to true, "transfer_from_credit" to (c.category == "CREDIT"), "view_pin" to true,
            "allowed_to_enroll_mobile_payments" to (c.status == "active"), "allowed_to_block" to (c.status == "active"),
            "allowed_to_activate" to (c.status == "inactive"), "allowed_to_close" to (c.status != "blocked"),
            "allowed_to_update_usage_limits" to true, "allowed_to_update_internet_usage" to true,
        ),
        "metadata" to obj("expiry_date" to c.expiry, "account_id" to c.accountId, "geographical_zones" to listOf(home, "nordic", "baltic", "europe", "africa", "americas", "asia", "oceania", "world"), "limits" to limits, "overdraft_warning" to c.settings["overdraft_warning"]),
        "credit_details" to if (c.category == "CREDIT") obj(
            "credit_card_number" to null, "masked_credit_card_number" to masked, "credit_limit" to c.creditLimit,
            "credit_booked_balance" to account?.balance, "credit_available_balance" to (account?.available ?: c.creditLimit),
        ) else null,
        "debit_details" to if (c.category != "CREDIT") obj(
            "debit_card_number" to null, "masked_debit_card_number" to masked, "debit_account_balance" to account?.balance,
            "debit_account_name" to (account?.nickname ?: account?.productName), "debit_account_number" to account?.number, "debit_account_key" to account?.id,
        ) else null,
        "internet_usage" to obj("internet_allowed" to c.internetUsage, "permission" to c.internetPermission, "limit" to obj("allowed" to c.internetUsage, "label" to if (c.internetUsage) "Allowed" else "Not allowed"),
            "countries" to c.settings["usage_limits/permanent_region"]),
        "linked_card" to null,
        "replaced_card" to null,
        "parallel_cards" to null,
        // No delivery options are offered for the card's replacement.
        "delivery_flags" to emptyList<String>(),
        "current_limits" to obj(
            "daily" to obj("atm_pay" to set("daily/atm_pay"), "atm_withdrawal" to set("daily/atm_withdrawal")),
            "weekly" to obj("atm_limit" to set("weekly/atm_limit"), "pos_limit" to set("weekly/pos_limit"), "online_payment_limit" to set("weekly/online_payment_limit")),
        ),
    )
}

/** app.loan.Loan (in app.loan.LoanCollection "loans"). */
fun loanJson(l: Loan): JsonObject {
    val today = java.time.LocalDate.now()
    val next = l.startDate.plusMonths(java.time.temporal.ChronoUnit.MONTHS.between(l.startDate, today) + 1)
    return obj(
        "loan_id" to l.id,
        "product_code" to "LOAN01",
        "loan_type" to "MORTGAGE",
        "status" to if (l.outstanding.signum() > 0) "ACTIVE" else "CLOSED",
        "nickname" to null,
        "display_name" to l.name,
        "name" to l.name,
        "account_number" to l.id,
        "currency" to l.currency,
        "amount" to obj("granted" to l.granted, "drawn" to l.granted, "undrawn" to 0, "paid" to l.granted.subtract(l.outstanding), "balance" to l.outstanding.negate(), "last_updated_date" to today.toString()),
        "interest" to obj("current_rate" to l.interestRate, "interest_rate" to l.interestRate, "effective_rate" to l.interestRate.add(BigDecimal("0.05"))),
        "next_payment" to obj("amount" to l.monthlyInstalment, "date" to next.toString()),
        "next_payment_amount" to l.monthlyInstalment,
        // The next instalment split into its parts (app.loan.Loan.FollowingPayment): a month's interest on what is left.
        "product_sub_category" to "MORTGAGE",
        "following_payment" to l.outstanding.multiply(l.interestRate).divide(BigDecimal(1200), 2, java.math.RoundingMode.HALF_UP).let { interest ->
            obj("next_payment_amount" to l.monthlyInstalment.add(interest), "next_due_date" to next.toString(), "instalment_amount" to l.monthlyInstalment,
                "instalment_amount_due" to l.monthlyInstalment, "interest_amount" to interest, "total_to_pay" to l.monthlyInstalment.add(interest))
        },
        "next_due_date" to next.toString(),
        "instalment_amount" to l.monthlyInstalment,
        "first_draw_down_date" to l.startDate.toString(),
        "debiting_account" to l.accountId,
        "permissions" to obj("can_pay_from_loan" to false, "can_transfer_from_loan" to false, "can_transfer_to_loan" to true),
    )
}

fun loanTransactionJson(t: Transaction): JsonObject = obj(
    "transaction_id" to t.id,
    "booking_date" to t.date.toString(),
    "amount" to t.amount,
    "currency" to t.currency,
    "type" to t.type,
    "title" to t.title,
    "outstanding_after" to t.balanceAfter,
    // As the app's loan transaction row (app.transactions4.AccountTotalsItem) reads it: the period it covers and its total.
    "start_date" to t.date.toString(),
    "end_date" to t.date.toString(),
    "total" to t.amount,
)

fun messageJson(m: Message): JsonObject = obj(
    "id" to m.id,
    "thread_id" to m.threadId,
    "body" to m.body,
    "from_customer" to m.fromCustomer,
    "created" to m.createdAt,
    "status" to m.status,
    "read" to m.read,
    "attachments" to m.attachments.values.map { obj("id" to it.id, "name" to it.name, "content_type" to it.contentType, "size" to it.bytes.size) },
    // As app.messages2.Message2 reads a message of a thread.
    "sent" to (m.status == "sent"),
    "unread" to (!m.read && !m.fromCustomer),
    "sent_at" to m.createdAt,
    "sender" to obj("name" to (if (m.fromCustomer) "Customer" else "Cydalia"), "customer" to m.fromCustomer),
    "direction" to (if (m.fromCustomer) "outgoing" else "incoming"),
)

fun threadJson(t: MessageThread): JsonObject = obj(
    "id" to t.id,
    "subject" to t.subject,
    "topic" to t.topic,
    // app.messages2.Conversation.ConversationCategory: a thread written with the bank's advisers.
    "category" to "ADVISOR",
    "unread" to t.messages.any { !it.read && !it.fromCustomer },
    "draft" to t.messages.any { it.status == "draft" },
    "attachments" to t.messages.any { it.attachments.isNotEmpty() },
    "deleted" to false,
    "messages" to t.messages.map { messageJson(it) },
)
