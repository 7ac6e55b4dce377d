// Replacement of the bank's API servers (not reachable here): the in-memory state the loopback server
// answers from. A run creates its customers, agreements, accounts, cards, loans ... through the functions
// below (TestUser does it for the start run); the routes read and change the same state, so a payment
// lowers the balance and a blocked card reads blocked.
package bankapi

import com.google.gson.JsonObject
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong

class Customer(
    val id: String,
    val personId: String,
    var firstName: String,
    var lastName: String,
    val birthDate: LocalDate,
    var email: String,
    var phone: String,
    val country: String,
    var street: String,
    var postalCode: String,
    var city: String,
    val segment: String = "private",
) {
    /** How the customer's messages to the bank are sent (app.upload.config.SendType): DIRECT or VERIFICATION_REQUIRED. */
    var messageSendType: String = "DIRECT"
}

class Agreement(
    val id: String,
    val customerId: String,
    val name: String,
    var segment: String = "BASIC",
    var status: String = "active",
    val services: MutableSet<String> = linkedSetOf(),
)

class Account(
    val id: String,
    val customerId: String,
    val agreementId: String,
    val number: String,
    val iban: String,
    val bic: String,
    val productCode: String,
    val productName: String,
    val currency: String,
    var balance: BigDecimal,
    val creditLimit: BigDecimal = BigDecimal.ZERO,
    var nickname: String? = null,
    var status: String = "open",
    val category: String = "transaction",
) {
    /** The monthly payment limit the customer set; until then the available amount. */
    var paymentLimit: BigDecimal? = null
    /** The yearly credit interest rate (percent) that the account earns. */
    var interestRate: BigDecimal = BigDecimal.ZERO
    /** The yearly debit interest rate (percent) charged on the credit used, where the account has one. */
    var debitInterestRate: BigDecimal? = null
    /** A flexi deposit's terms (the balance it must stay within), where the product has them. */
    var depositTerms: DepositTerms? = null
    /** A fixed-term deposit's renewal agreement: its term and what happens at maturity. */
    var renewalAgreement: RenewalAgreement? = null
    val available: BigDecimal get() = balance.add(creditLimit)
}

/** A flexi deposit's terms over its period: what was put in and the balance range it must stay within. */
class DepositTerms(
    val originalAmount: BigDecimal,
    val start: LocalDate,
    val periodMonths: Long = 12,
    val lowestAllowed: BigDecimal = BigDecimal("1000"),
    val highestAllowed: BigDecimal = BigDecimal("50000"),
    var autoRenewal: Boolean = true,
)

/**
 * A fixed-term deposit's term from [start] to [end] and what happens at maturity: [renewClose] closes the deposit
 * instead of renewing it, [withdrawal] pays money out to another account.
 */
class RenewalAgreement(
    val start: LocalDate,
    val end: LocalDate,
    val durationMonths: Long,
    val rate: BigDecimal,
    val minAmount: BigDecimal,
    var renewClose: Boolean,
    var withdrawal: Boolean,
)

class Transaction(
    val id: String,
    val accountId: String,
    val amount: BigDecimal,
    val currency: String,
    val title: String,
    val message: String?,
    val counterpartyName: String?,
    val counterpartyAccount: String?,
    val date: LocalDate,
    var booked: Boolean,
    val type: String,
    val balanceAfter: BigDecimal,
    val cardId: String? = null,
    var category: String = "uncategorized",
)

class Payment(
    val id: String,
    val customerId: String,
    val fromAccountId: String,
    val to: String,
    val recipientName: String?,
    val amount: BigDecimal,
    val currency: String,
    val message: String?,
    val reference: String?,
    var due: LocalDate,
    val type: String,
    var status: String = "UNCONFIRMED",
    val recurring: JsonObject? = null,
    var transactionId: String? = null,
)

class Card(
    val id: String,
    val customerId: String,
    val accountId: String,
    val productCode: String,
    val category: String,
    val holderName: String,
    val number: String,
    val expiry: String,
    var status: String = "active",
    var internetUsage: Boolean = true,
    val creditLimit: BigDecimal = BigDecimal.ZERO,
    var pin: String? = null,
    /** "permitted", "partially_permitted" or "not_permitted". */
    var internetPermission: String = "permitted",
    /** Usage limits by name (atm_withdrawal, online_payment, ...) and other patched settings. */
    val settings: MutableMap<String, com.google.gson.JsonElement> = linkedMapOf(),
    /** The card's product sub-category (DEBIT, CREDIT, ...), where the bank reports one. */
    var subCategory: String? = null,
)

class Loan(
    val id: String,
    val customerId: String,
    val accountId: String?,
    val name: String,
    val currency: String,
    val granted: BigDecimal,
    var outstanding: BigDecimal,
    val interestRate: BigDecimal,
    val monthlyInstalment: BigDecimal,
    val startDate: LocalDate,
    val transactions: MutableList<Transaction> = mutableListOf(),
)

class MessageThread(val id: String, val customerId: String, var subject: String, var topic: String?, val messages: MutableList<Message> = mutableListOf())

class Message(
    val id: String,
    val threadId: String,
    var body: String,
    val fromCustomer: Boolean,
    val createdAt: String,
    var status: String = "draft",
    var read: Boolean = false,
    val attachments: MutableMap<String, Attachment> = linkedMapOf(),
)

class Attachment(val id: String, val name: String, val contentType: String, val bytes: ByteArray)

class Session(
    val accessToken: String,
    val refreshToken: String,
    val customerId: String,
    val clientId: String,
    val scope: String,
    var agreementId: String? = null,
)

class AuthCode(
    val code: String,
    val customerId: String,
    val clientId: String?,
    val redirectUri: String?,
    val codeChallenge: String?,
    val nonce: String?,
)

class BankState {
    private val sequence = AtomicLong(1000)

    /** Set, the bank's edge answers every request as it does a device in a blocked country: 403 "ip_geo_block". */
    var geoBlocked = false

    val customers = linkedMapOf<String, Customer>()
    val agreements = linkedMapOf<String, Agreement>()
    val accounts = linkedMapOf<String, Account>()
    val transactions = linkedMapOf<String, MutableList<Transaction>>()
    val payments = linkedMapOf<String, Payment>()
    val cards = linkedMapOf<String, Card>()
    val loans = linkedMapOf<String, Loan>()
    val threads = linkedMapOf<String, MessageThread>()
    val sessions = linkedMapOf<String, Session>()
    val refreshTokens = linkedMapOf<String, Session>()
    val authCodes = linkedMapOf<String, AuthCode>()

    /** The bank's clock: what time it is for the services with opening hours. */
    var clock: java.time.Clock = java.time.Clock.systemDefaultZone()

    /**
     * Signing orders (payments' confirmation orders, direct-debit and other signings) that the customer signed on the
     * identity provider's page or in the eID app, with the authorization code that the signing gave back.
     */
    val signedOrders = linkedMapOf<String, String>()

    /** Consents by customer, then category: accepted or not. */
    val consents = linkedMapOf<String, MutableMap<String, Boolean>>()

    /**
     * Records of the smaller services (beneficiaries, nicknames, budgets, meetings, e-invoice
     * subscriptions, ...) by customer, then collection name, then id: what the calls stored.
     */
    private val records = linkedMapOf<String, MutableMap<String, LinkedHashMap<String, JsonObject>>>()

    fun nextId(prefix: String): String = prefix + "-" + sequence.incrementAndGet()

    fun token(): String = UUID.randomUUID().toString().replace("-", "")

    fun customer(id: String): Customer = customers[id] ?: notFound("customer", id)

    fun createCustomer(
        personId: String,
        firstName: String,
        lastName: String,
        birthDate: LocalDate,
        email: String,
        phone: String,
        country: String,
        street: String = "Main street 1",
        postalCode: String = "00100",
        city: String = "Capital",
    ): Customer {
        if (customers.values.any { it.personId == personId }) conflict("A customer with person id $personId exists")
        val customer = Customer(nextId("C"), personId, firstName, lastName, birthDate, email, phone, country, street, postalCode, city)
        customers[customer.id] = customer
        consents[customer.id] = linkedMapOf()
        return customer
    }

    fun createAgreement(customer: Customer, name: String, segment: String = "BASIC"): Agreement {
        val agreement = Agreement(nextId("AGR"), customer.id, name, segment)
        agreements[agreement.id] = agreement
        return agreement
    }

    /** Opens an account; a non-zero [openingBalance] is booked as its first transaction. */
    fun openAccount(
        agreement: Agreement,
        productName: String,
        currency: String,
        openingBalance: BigDecimal,
        creditLimit: BigDecimal = BigDecimal.ZERO,
        category: String = "transaction",
        productCode: String = "SP0001",
    ): Account {
        val customer = customer(agreement.customerId)
        val serial = sequence.incrementAndGet()
        val number = String.format("%04d %06d", 1000 + serial % 9000, serial)
        val iban = iban(customer.country, "5000" + String.format("%010d", serial))
        // The bank's account id: NAID, country, currency and the account number without its spaces, so a payment's
        // from account and a card's account number are found at the end of it (ProductDisplay.matchesAccount).
        val account = Account(
            "NAID-${customer.country}-$currency-" + number.replace(" ", ""), customer.id, agreement.id, number, iban, "BANK" + customer.country + "XX", productCode,
            productName, currency, BigDecimal.ZERO.setScale(2), creditLimit.setScale(2), category = category,
        )
        accounts[account.id] = account
        transactions[account.id] = mutableListOf()
        if (openingBalance.signum() != 0) {
            book(account, openingBalance, "Opening deposit", null, null, null, LocalDate.now().minusDays(30), "deposit")
        }
        if (productCode == FLEXI_DEPOSIT) account.depositTerms = DepositTerms(openingBalance, LocalDate.now().minusDays(30))
        return account
    }

    /** An IBAN with its check digits (ISO 13616) for [country] and [bban]. */
    fun iban(country: String, bban: String): String {
        val digits = (bban + country + "00").map { if (it.isLetter()) (it.uppercaseChar() - 'A' + 10).toString() else it.toString() }.joinToString("")
        val check = 98 - BigDecimal(digits).remainder(BigDecimal(97)).toInt()
        return country + String.format("%02d", check) + bban
    }

    fun account(id: String): Account = accounts[id] ?: accounts.values.firstOrNull { it.iban == id || it.number == id }
        // The own-transfer forms send an account's id with its non-digits stripped (PaymentVariant.allowsNonCardFormat).
        ?: accounts.values.firstOrNull { id.isNotEmpty() && id.all(Char::isDigit) && it.id.filter(Char::isDigit) == id } ?: notFound("account", id)

    fun accountsOf(customerId: String): List<Account> = accounts.values.filter { it.customerId == customerId }

    /** Books [amount] (negative for money going out) on [account] and returns the transaction. */
    fun book(
        account: Account,
        amount: BigDecimal,
        title: String,
        message: String?,
        counterpartyName: String?,
        counterpartyAccount: String?,
        date: LocalDate = LocalDate.now(),
        type: String = if (amount.signum() < 0) "payment" else "deposit",
        cardId: String? = null,
    ): Transaction {
        val amountScaled = amount.setScale(2, RoundingMode.HALF_UP)
        if (amountScaled.signum() < 0 && account.available.add(amountScaled).signum() < 0) {
            throw ApiError(400, "insufficient_funds", "The account ${account.number} has too little money")
        }
        account.balance = account.balance.add(amountScaled)
        val transaction = Transaction(
            nextId("TX"), account.id, amountScaled, account.currency, title, message, counterpartyName,
            counterpartyAccount, date, true, type, account.balance, cardId,
        )
        transactions.getOrPut(account.id) { mutableListOf() }.add(0, transaction)
        return transaction
    }

    fun transactionsOf(accountId: String): List<Transaction> = transactions[accountId] ?: notFound("account", accountId)

    fun issueCard(account: Account, category: String, productCode: String = "VISA_DEBIT", creditLimit: BigDecimal = BigDecimal.ZERO, id: String? = null): Card {
        val customer = customer(account.customerId)
        val serial = sequence.incrementAndGet()
        val number = "4571" + String.format("%012d", serial)
        val expiry = LocalDate.now().plusYears(4)
        val card = Card(
            id ?: nextId("CARD"), customer.id, account.id, productCode, category, "${customer.firstName} ${customer.lastName}".uppercase(),
            number, String.format("%02d/%02d", expiry.monthValue, expiry.year % 100), creditLimit = creditLimit,
        )
        cards[card.id] = card
        return card
    }

    fun card(id: String): Card = cards[id] ?: notFound("card", id)

    /** Grants a loan; [repaid] of it is booked as repayments already made. */
    fun grantLoan(customer: Customer, name: String, granted: BigDecimal, repaid: BigDecimal, rate: BigDecimal, currency: String, payoutAccount: Account?): Loan {
        val loan = Loan(
            nextId("LOAN"), customer.id, payoutAccount?.id, name, currency, granted.setScale(2), granted.subtract(repaid).setScale(2),
            rate, granted.divide(BigDecimal(120), 2, RoundingMode.HALF_UP), LocalDate.now().minusYears(1),
        )
        if (repaid.signum() > 0) {
            loan.transactions += Transaction(
                nextId("TX"), loan.id, repaid.setScale(2), currency, "Instalment", null, null, null,
                LocalDate.now().minusMonths(1), true, "repayment", loan.outstanding,
            )
        }
        loans[loan.id] = loan
        return loan
    }

    fun loan(id: String): Loan = loans[id] ?: notFound("loan", id)

    fun payment(id: String): Payment = payments[id] ?: notFound("payment", id)

    /** Executes a confirmed payment due today or earlier: books it on the paying account. */
    fun execute(payment: Payment) {
        if (payment.status != "CONFIRMED" || payment.due.isAfter(LocalDate.now())) return
        val from = account(payment.fromAccountId)
        val transaction = book(from, payment.amount.negate(), payment.recipientName ?: payment.to, payment.message, payment.recipientName, payment.to)
        accounts.values.firstOrNull { (it.iban == payment.to || it.number == payment.to || it.id == payment.to) && it.id != from.id }?.let { to ->
            book(to, payment.amount, from.productName, payment.message, customer(from.customerId).let { "${it.firstName} ${it.lastName}" }, from.iban)
        }
        payment.transactionId = transaction.id
        payment.status = "PAID"
    }

    fun createThread(customer: Customer, subject: String, topic: String?): MessageThread {
        val thread = MessageThread(nextId("THR"), customer.id, subject, topic)
        threads[thread.id] = thread
        return thread
    }

    fun thread(customerId: String, id: String): MessageThread = threads[id]?.takeIf { it.customerId == customerId } ?: notFound("thread", id)

    /** The records of [collection] that [customerId] stored. */
    fun records(customerId: String, collection: String): LinkedHashMap<String, JsonObject> =
        records.getOrPut(customerId) { linkedMapOf() }.getOrPut(collection) { linkedMapOf() }

    fun record(customerId: String, collection: String, id: String): JsonObject =
        records(customerId, collection)[id] ?: notFound(collection, id)

    /** Stores [body] in [collection] under a new id kept in [idField]; the stored copy is returned. */
    fun addRecord(customerId: String, collection: String, body: JsonObject, idField: String = "id"): JsonObject {
        val copy = body.deepCopy()
        val id = copy.optString(idField) ?: nextId(collection.take(3).uppercase())
        copy.addProperty(idField, id)
        records(customerId, collection)[id] = copy
        return copy
    }

    /** Merges the members of [changes] into the record; null members remove. */
    fun updateRecord(customerId: String, collection: String, id: String, changes: JsonObject): JsonObject {
        val record = record(customerId, collection, id)
        for ((key, value) in changes.entrySet()) {
            if (value.isJsonNull) record.remove(key) else record.add(key, value.deepCopy())
        }
        return record
    }

    fun removeRecord(customerId: String, collection: String, id: String): JsonObject =
        records(customerId, collection).remove(id) ?: notFound(collection, id)

    /** 403 while [orderId] is unsigned; 401 when a [code] is sent that is not the one its signing gave. */
    fun requireSigned(orderId: String, code: String?) {
        val signed = signedOrders[orderId] ?: throw ApiError(403, "order_not_signed", "The order $orderId is not signed")
        if (code != null && code != signed) throw ApiError(401, "invalid_code", "The signing code is wrong")
    }

    companion object {
        /** The flexi deposit's product code: its terms come with the account. */
        const val FLEXI_DEPOSIT = "6603"
    }
}
