/*
 * Carries the type-specific payload of an insight, with one nullable property per JSON key. Gson's
 * alternate names let several keys fill the same property, and if more than one of them appears in
 * one object, the last one read wins. perform checks whichever payloads are present.
 */
package app.insights2

import java.io.Serializable
import com.google.gson.annotations.SerializedName
import app.callbacks4.ActionCallback

data class ActionableInsightData(
    @SerializedName(value = "budget_suggest_create_top_primary_category", alternate = ["budget_suggest_create_top_category"]) var budgetSuggest: BudgetSuggestCreate? = null,
    @SerializedName(value = "budget_close_negative", alternate = ["budget_close_positive", "budget_success","budget_overspent"]) var budgetNotification: BudgetNotification? = null,

    @SerializedName("monthly_summary_expense_transactions")
    var monthlySummaryExpenseTransactions: MonthlySummaryExpenseTransactions? = null,

    @SerializedName("weekly_uncategorized_transactions")
    var weeklyUncategorizedTransactions: WeeklyUncategorizedTransactions? = null,

    @SerializedName("aggregation_refresh_psd2_credential")
    var refreshPsd2Credential: AggregationRefreshPsd2Credential? = null,

    @SerializedName("spending_by_category_increased")
    var spendingByCategoryIncreased: SpendingByCategoryIncreased? = null,

    @SerializedName("large_expense")
    var largeExpense: LargeExpense? = null,

    @SerializedName("new_income_transaction")
    var newIncomeTransaction: NewIncomeTransaction? = null


) : ActionCallback,
    Serializable {
    /**
     * Payloads are checked in declaration order; a null one is skipped, and the first failing
     * check stops the rest.
     */
    override fun perform() {
        budgetSuggest?.perform()
        budgetNotification?.perform()
        monthlySummaryExpenseTransactions?.perform()
        weeklyUncategorizedTransactions?.perform()
        refreshPsd2Credential?.perform()
        spendingByCategoryIncreased?.perform()
    }
}
