// Replacement of the bank's API servers (not reachable here): the test customer that a start run and the
// tests create through BankState's own functions: one customer with an agreement, three accounts with a
// few transactions, a fixed-term deposit with its renewal agreement, a debit and a credit card, a loan, an
// incoming message, an enrolment on another device and the permissions of a private customer with full rights.
package bankapi

import com.google.gson.JsonObject
import permissions.UserAuthorisationPermissions.PermissionType
import java.math.BigDecimal
import java.time.LocalDate

class TestUser private constructor(
    val customer: Customer,
    val agreement: Agreement,
    val current: Account,
    val savings: Account,
    val credit: Account,
    val fixedTerm: Account,
    val debitCard: Card,
    val creditCard: Card,
    val loan: Loan,
) {
    val customerId: String get() = customer.id
    val personId: String get() = customer.personId

    companion object {
        const val PERSON_ID = "010190-123A"

        /** Creates the test customer in [state] (by default the running server's). */
        @JvmStatic
        @JvmOverloads
        fun create(state: BankState = BankApiServer.state): TestUser = synchronized(state) {
            val customer = state.createCustomer(
                PERSON_ID, "Tess", "Tester", LocalDate.of(1990, 1, 1), "tess.tester@example.com", "+358401234567", "FI",
            )
            val agreement = state.createAgreement(customer, "Tess Tester")
            val current = state.openAccount(agreement, "Current account", "EUR", BigDecimal("2450.00"))
            val savings = state.openAccount(agreement, "Savings account", "EUR", BigDecimal("10000.00"), category = "savings", productCode = "SP0100")
            savings.interestRate = BigDecimal("1.25")
            val credit = state.openAccount(agreement, "Credit account", "EUR", BigDecimal.ZERO, BigDecimal("3000.00"), "credit", "CR0001")
            credit.debitInterestRate = BigDecimal("14.90")
            val today = LocalDate.now()
            state.book(current, BigDecimal("2800.00"), "Salary", "Monthly salary", "Employer Ltd", state.iban("FI", "40060000012340"), today.minusDays(12), "salary")
            state.book(current, BigDecimal("-54.90"), "Grocery store", null, "Grocery store", null, today.minusDays(5), "card")
            state.book(current, BigDecimal("-820.00"), "Rent", "Rent for this month", "Landlord Oy", state.iban("FI", "12345600000785"), today.minusDays(3))
            // A year's fixed-term deposit whose term ends in 30 days, at 2.5 %, renewed at maturity.
            val fixedTerm = state.openAccount(agreement, "Fixed-term deposit", "EUR", BigDecimal("20000.00"), category = "deposit", productCode = "FTD012")
            fixedTerm.interestRate = BigDecimal("2.50")
            fixedTerm.renewalAgreement = RenewalAgreement(today.minusMonths(11), today.plusDays(30), 12, fixedTerm.interestRate, BigDecimal("1000"), renewClose = false, withdrawal = false)
            val debitCard = state.issueCard(current, "DEBIT")
            val creditCard = state.issueCard(credit, "CREDIT", "VISA_CREDIT", credit.creditLimit)
            state.book(credit, BigDecimal("-120.00"), "Online shop", null, "Online shop", null, today.minusDays(2), "card", creditCard.id)
            val loan = state.grantLoan(customer, "Home loan", BigDecimal("150000"), BigDecimal("12000"), BigDecimal("2.15"), "EUR", current)
            // The app's permission names (permissions.UserAuthorisationPermissions.PermissionType), less the Swedish and Danish
            // markets' own (catalog, Swish, the Danish terms of NDF_H_DK_OBDERIX) and a minor's consents.
            val others = setOf("CATALOG_WRITE_SE", "SWISH_READ", "SWISH_WRITE", "OBDERIX_TOC_WRITE", "CONSENTS_MINOR_WRITE")
            for (permission in PermissionType.entries.map { it.name } - others) {
                state.records(customer.id, "permissions")[permission] = JsonObject()
            }
            val thread = state.createThread(customer, "Welcome", "general")
            thread.messages += Message(state.nextId("MSG"), thread.id, "Welcome to your bank.", false, today.atStartOfDay().toString() + ":00Z", "sent")
            // The app enrolled on the customer's other device, a tablet (trusted devices).
            state.addRecord(customer.id, "enrolments:nb-mobile-fi", obj("nickname" to "Tablet", "state" to "ACTIVE", "status" to "active",
                "key" to obj("id" to "biometric_tablet", "content" to "tablet-public-key")), "enrolment_id")
                .also { it.addProperty("id", it.optString("enrolment_id")) }
            TestUser(customer, agreement, current, savings, credit, fixedTerm, debitCard, creditCard, loan)
        }
    }
}
