/*
 * Declares the operations the pfm screens use: observable streams for periods, insights, profile
 * and transactions; one-shot budget and summary calls; and suspend fetches. It also covers cache
 * control through invalidate, isStale and clearCaches. The method names mirror PfmApi, but no
 * prefix is passed, so an implementation must supply it.
 */
package app.pfm.data

import app.budget.model.BudgetCreateRequest
import app.budget.model.BudgetResponse
import app.budget.model.BudgetSpecification
import app.budget.model.BudgetSummariesResponse
import app.budget.model.TransactionList
import app.insights2.ActionableInsightsEnvelope
import app.insights2.InsightAction
import nl.PfmPeriodSummaryEnvelope
import pfm.data.FinancialSummariesResponse
import pfm.data.PeriodDetailsResponse
import pfm.data.PeriodSettings
import pfm.data.SummaryRequest
import app.tink.model.TinkTransaction

interface PfmRepository {
    fun invalidate()

    fun isStale(): Boolean

    fun observePeriods(dates: List<String>): d9.f_2<FinancialSummariesResponse>

    fun observeInsights(): S8.w_2<ActionableInsightsEnvelope>

    /** The user's pfm profile: the period settings. */
    fun observeUserProfile(): S8.w_2<PeriodSettings>

    fun observeTransaction(transactionId: String): d9.d_2<TinkTransaction?>

    fun getExpenses(request: SummaryRequest): F8.n_2<FinancialSummariesResponse>

    fun getIncome(request: SummaryRequest): F8.n_2<FinancialSummariesResponse>

    fun getBudgetSummaries(): F8.n_2<BudgetSummariesResponse>

    /**
     * The arguments run start, budgetId, end, while PfmApi.getBudgetDetails takes end before
     * start, so implementations must pass them by name.
     */
    fun getBudgetDetails(startTimestamp: Long, budgetId: String, endTimestamp: Long): F8.n_2<BudgetResponse>

    /**
     * This call has the same argument order as getBudgetDetails and needs the same care when
     * forwarding to PfmApi.
     */
    fun getBudgetTransactions(startTimestamp: Long, budgetId: String, endTimestamp: Long): F8.n_2<TransactionList>

    fun updateBudget(budgetSpecification: BudgetSpecification): F8.n_2<BudgetSpecification>

    fun createBudget(budget: BudgetCreateRequest): F8.n_2<BudgetSpecification>

    /**
     * Only the id is needed here; the Content-Type header that PfmApi.deleteBudget requires must
     * come from the implementation.
     */
    fun deleteBudget(budgetId: String): F8.a_2

    fun updateUserProfile(periodSettings: PeriodSettings): F8.n_2<PeriodSettings>

    /**
     * These three are suspend functions, unlike the stream-returning members, and match the calls
     * the fetch lambdas wrap.
     */
    suspend fun fetchTransaction(transactionId: String): TinkTransaction

    suspend fun fetchCalendarPeriod(date: String): PeriodDetailsResponse

    suspend fun fetchPeriodSummary(date: String): PfmPeriodSummaryEnvelope

    fun postInsightAction(action: InsightAction): F8.a_2

    /**
     * Per-period totals of the expenses ([period] 1) or the income (any other value) that
     * [request] asks for, as a Single of the list.
     */
    suspend fun getSummaryV2(request: SummaryRequest, period: Int): F8.q_2<Any>

    fun clearCaches()
}
