/*
 * Maps one period's spending summary from snake_case JSON keys through Gson field annotations. The
 * three amount fields sit in nullable private backing fields, and public getters turn a missing
 * value into zero. perform checks the period, then calls perform on the nested largest expense and
 * on each spending category, so one call validates the whole tree.
 */
package nl

import app.callbacks4.ActionCallback
import pfm.data.FinancialSummary
import java.math.BigDecimal
import java.util.Objects
import com.google.gson.annotations.SerializedName

data class PfmPeriodSummary(

    @field:SerializedName("period")
    var period: String,

    @field:SerializedName("left_from_income")
    private var _leftFromIncome: BigDecimal?,

    @field:SerializedName("total_expense_amount")
    private var _totalExpenseAmount: BigDecimal?,

    @field:SerializedName("daily_spending_average")
    private var _dailySpendingAverage: BigDecimal?,

    @field:SerializedName("daily_transaction_count")
    var dailyTransactionCount: Int,

    @field:SerializedName("transaction_count")
    var transactionCount: Int,

    @field:SerializedName("most_common_transaction_description")
    var mostCommonTxnDescription: String?,

    @field:SerializedName("largest_expense")
    var largestExpense: PfmTransactionSummary?,

    @field:SerializedName("largest_spending_categories")
    var largestSpendingCategories: List<FinancialSummary>?,

    @field:SerializedName("total_expense_amount_excluding_top_categories")
    var largestSpendingExcludedSum: BigDecimal?
) : ActionCallback {

    override fun perform() {
        // Fails fast when the required period is missing
        Objects.requireNonNull(period)
        largestExpense?.perform()
        // A null category list is skipped entirely, and an empty list does nothing.
        largestSpendingCategories?.forEach {
            it.perform()
        }
    }

    /**
     * For example, an absent daily_spending_average key reads as 0 here rather than null.
     */
    val dailySpendingAverage: BigDecimal
        get() = _dailySpendingAverage ?: BigDecimal.ZERO

    val leftFromIncome: BigDecimal
        get() = _leftFromIncome ?: BigDecimal.ZERO

    val totalExpenseAmount: BigDecimal
        get() = _totalExpenseAmount ?: BigDecimal.ZERO
}
