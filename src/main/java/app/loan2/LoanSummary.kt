/*
 * Wraps the loans list and its totals read from JSON; perform repeats each loan's own check across
 * the whole list.
 */
package app.loan2

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

class LoanSummary : ActionCallback {
    /**
     * Returns a copy, or an empty list when loans is null, so callers never get null or change the
     * stored list.
     */
    fun getLoans(): List<LoanAccount> = loans?.toList() ?: listOf()

    @SerializedName("loans")
    private var loans: List<LoanAccount>? = null
    @SerializedName("total_loan_amount")
    private var totalLoanAmount: BigDecimal? = null
    @SerializedName("weighted_average_interest_rate")
    private var weightedAverageInterestRate: BigDecimal? = null

    override fun perform() {
        loans?.forEach { loan -> loan.perform() }
    }
}
