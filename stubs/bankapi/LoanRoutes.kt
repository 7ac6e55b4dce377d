// Replacement of the bank's API servers (not reachable here): loans (app.loans3.LoansApi under loans/v1),
// their transactions, invoices and payment plans, loan conversion terms, mortgage cases and the loan
// invoices of the payments service (app.pelrivan.PaymentApi).
package bankapi

import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate

object LoanRoutes {

    private fun ownLoan(call: Call, id: String): Loan = call.state.loan(id).takeIf { it.customerId == call.customer.id } ?: notFound("loan", id)

    /** The next [count] monthly instalments: interest on what is left, the rest repays. */
    private fun plan(loan: Loan, count: Int): List<Map<String, Any?>> {
        var left = loan.outstanding
        val monthlyRate = loan.interestRate.divide(BigDecimal(1200), 10, RoundingMode.HALF_UP)
        var date = LocalDate.now().withDayOfMonth(1).plusMonths(1)
        val rows = mutableListOf<Map<String, Any?>>()
        repeat(count) {
            if (left.signum() <= 0) return rows
            val interest = left.multiply(monthlyRate).setScale(2, RoundingMode.HALF_UP)
            val repayment = loan.monthlyInstalment.min(left)
            left = left.subtract(repayment)
            // The bank's LoanPayPlan: the due date (ISO), the repayment, its interest and fee (none here), the balance
            // left after it, and the total to pay.
            rows += mapOf(
                "due_date" to date.toString(), "amount" to repayment.toDouble(), "interest" to interest.toDouble(), "fee" to 0.0,
                "loan_balance" to left.toDouble(), "total" to repayment.add(interest).toDouble(),
            )
            date = date.plusMonths(1)
        }
        return rows
    }

    private fun invoices(loan: Loan): List<Map<String, Any?>> = plan(loan, 3).mapIndexed { i, row ->
        mapOf("invoice_id" to loan.id + "-INV" + (i + 1), "loan_id" to loan.id, "due_date" to row["due_date"], "amount" to row["total"], "term_amount" to row["total"], "outstanding" to row["total"], "currency" to loan.currency, "status" to "unpaid")
    }

    fun install(r: Router) {
        r.get("loans/v1/loans") { call -> ok(obj("loans" to call.state.loans.values.filter { it.customerId == call.customer.id }.map { loanJson(it) })) }
        r.get("loans/v1/loans/{loanid}") { call -> ok(loanJson(ownLoan(call, call.param("loanid")))) }
        r.get("loans/v1/loans/{loanid}/pay-plans") { call ->
            val loan = ownLoan(call, call.param("loanid"))
            val rows = plan(loan, 12)
            ok(obj("number_of_pay_plans" to rows.size, "loan_id" to loan.id, "pay_plans" to rows))
        }
        r.get("**/loans/{loanid}/transactions") { call ->
            val loan = ownLoan(call, call.param("loanid"))
            ok(obj("loan_transactions" to loan.transactions.map { loanTransactionJson(it) }))
        }
        r.get("**/loans/{loan-id}/invoices") { call ->
            ok(obj("invoices" to invoices(ownLoan(call, call.param("loan-id")))))
        }
        r.get("**/loans/{loan-id}/invoices/{invoice-id}") { call ->
            val loan = ownLoan(call, call.param("loan-id"))
            val id = call.param("invoice-id")
            ok(invoices(loan).firstOrNull { it["invoice_id"] == id } ?: notFound("invoice", id))
        }
        r.get("**/loan-invoices") { call ->
            ok(obj("invoices" to call.state.loans.values.filter { it.customerId == call.customer.id }.flatMap { invoices(it) }))
        }
        r.get("loans/v1/mortgage-cases") { call ->
            ok(obj("mortgage_cases" to call.state.records(call.customer.id, "mortgage-cases").values.toList()))
        }
        // The loan application timeline's cases (app.loans3.LoansApi.getMortgageCases under loan-applications/v1).
        r.get("loan-applications/v1/mortgage-cases") { call ->
            val self = "loan-applications/v1/mortgage-cases"
            ok(obj("self" to self, "first" to self, "prev" to "", "next" to "", "last" to self,
                "cases" to call.state.records(call.customer.id, "mortgage-cases").values.toList()))
        }
        r.get("loan-conversion/v1/loan-conversion/{loanid}/terms") { call ->
            val loan = ownLoan(call, call.param("loanid"))
            // A five-year fixation (period "YYMM00") from the first of next month, at the official fixed rate.
            ok(obj(
                "current_rate" to loan.interestRate, "official_rate" to loan.interestRate.add(BigDecimal("0.45")),
                "customer_discount" to BigDecimal("0.10"), "green_discount" to BigDecimal.ZERO,
                "loan_conversion_date" to LocalDate.now().withDayOfMonth(1).plusMonths(1).toString(),
                "period_of_fixation" to "050000", "redemption" to false,
            ))
        }
    }
}
