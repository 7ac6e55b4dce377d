/*
 * Declares the Retrofit endpoints of the pfm backend: insights, transactions, financial summaries,
 * budgets and the user profile. Every path begins with a caller-supplied prefix. The fetch lambdas
 * in this package pass the repository's pfmId or productsId as that prefix. The suspend methods
 * return the parsed body directly. Retrofit throws on a non-2xx response, so callers such as
 * FetchTransactionLambda see that error rather than a null.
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
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import app.tink.model.TinkTransaction
import app.transactions2.TransactionsResponse

interface PfmApi {

    /**
     * The prefix uses encoded = true, so a value such as "api/v2" keeps its slash instead of
     * becoming "api%2Fv2"; the same holds for every method here.
     */
    @GET("{prefix}/insights")
    fun getInsights(@Path(value = "prefix", encoded = true) prefix: String): F8.n_2<ActionableInsightsEnvelope>

    @POST("{prefix}/insights/action")
    fun postInsightAction(@Path(value = "prefix", encoded = true) prefix: String, @Body action: InsightAction): F8.a_2

    /**
     * transactionId is inserted raw because of encoded = true, so any reserved characters in it
     * must already be escaped by the caller.
     */
    @GET("{prefix}/products/transactions/{transactionId}/similar")
    fun getSimilarTransactions(@Path(value = "prefix", encoded = true) prefix: String,
                               @Path(value = "transactionId", encoded = true) transactionId: String): F8.n_2<TransactionsResponse>

    @GET("{prefix}/products/transactions/{transactionId}")
    suspend fun getTransaction(@Path(value = "prefix", encoded = true) prefix: String,
                               @Path(value = "transactionId", encoded = true) transactionId: String): TinkTransaction

    /**
     * Retrofit writes a List query as one parameter per element: listOf("a", "b") gives
     * ?periods=a&periods=b, and an empty list adds no parameter. resolution has no encoded flag,
     * so Retrofit percent-encodes it.
     */
    @GET("{prefix}/financial-summary/income-and-expenses/{resolution}")
    fun getIncomeAndExpenses(@Path(value = "prefix", encoded = true) prefix: String,
                             @Path("resolution") resolution: String,
                             @Query(value = "periods", encoded = true) periods: List<String>): F8.n_2<FinancialSummariesResponse>

    @GET("{prefix}/financial-summary/balance-by-account/{accountId}")
    fun getBalanceByAccount(@Path(value = "prefix", encoded = true) prefix: String,
                            @Path("accountId") accountId: String,
                            @Query(value = "periods", encoded = true) periods: List<String>): F8.n_2<FinancialSummariesResponse>

    @GET("{prefix}/financial-summary/balance-by-account-type-group/{typeGroup}/{resolution}")
    fun getBalanceByAccountTypeGroup(@Path(value = "prefix", encoded = true) prefix: String,
                            @Path("typeGroup") typeGroup: String,
                            @Path("resolution") resolution: String,
                            @Query(value = "periods", encoded = true) periods: List<String>): F8.n_2<FinancialSummariesResponse>

    /**
     * period is inserted unencoded into the path, unlike resolution and date in the neighbouring
     * calls.
     */
    @GET("{prefix}/financial-summary/calendar/{period}")
    suspend fun getCalendarPeriod(@Path(value = "prefix", encoded = true) prefix: String,
                                  @Path(value = "period", encoded = true) period: String): PeriodDetailsResponse

    /**
     * The query name is "period", singular, although the argument is a list;
     * FetchPeriodSummaryLambda always sends a one-element list, giving ?period=<value>.
     */
    @GET("{prefix}/financial-summary/period-summary")
    suspend fun getPeriodSummary(@Path(value = "prefix", encoded = true) prefix: String, @Query(value = "period", encoded = true) periods: List<String>): PfmPeriodSummaryEnvelope

    /**
     * date is percent-encoded as a path segment, so "a/b" arrives as "a%2Fb" rather than adding a
     * segment.
     */
    @GET("{prefix}/financial-summary/left-to-spend/{date}")
    fun getLeftToSpend(@Path(value = "prefix", encoded = true) prefix: String, @Path("date") date: String, @Query(value = "periods", encoded = true) periods: List<String>): F8.n_2<FinancialSummariesResponse>

    @GET("{prefix}/financial-summary/left-to-spend-average/{date}")
    fun getLeftToSpendAverage(@Path(value = "prefix", encoded = true) prefix: String, @Path("date") date: String, @Query(value = "periods", encoded = true) periods: List<String>): F8.n_2<FinancialSummariesResponse>

    /**
     * getExpenses and getIncome read data but use POST so the SummaryRequest can travel as the
     * body.
     */
    @POST("{prefix}/financial-summary/expenses")
    fun getExpenses(@Path(value = "prefix", encoded = true) prefix: String, @Body request: SummaryRequest): F8.n_2<FinancialSummariesResponse>

    @POST("{prefix}/financial-summary/income")
    fun getIncome(@Path(value = "prefix", encoded = true) prefix: String, @Body request: SummaryRequest): F8.n_2<FinancialSummariesResponse>


    @POST("{prefix}/budgets/recurring")
    fun createRecurringBudget(@Path(value = "prefix", encoded = true) prefix: String, @Body budget: BudgetCreateRequest): F8.n_2<BudgetSpecification>

    @PUT("{prefix}/budgets/{budgetId}")
    fun updateBudget(@Path(value = "prefix", encoded = true) prefix: String, @Path(value = "budgetId", encoded = true) budgetId: String, @Body budgetSpecification: BudgetSpecification): F8.n_2<BudgetSpecification>

    /**
     * No body is sent, so the Content-Type header here comes only from the contentType argument.
     */
    @DELETE("{prefix}/budgets/{budgetId}")
    fun deleteBudget(@Path(value = "prefix", encoded = true) prefix: String, @Path(value = "budgetId", encoded = true) budgetId: String, @Header("Content-Type") contentType: String): F8.a_2

    @GET("{prefix}/budgets/summaries")
    fun getBudgetSummaries(@Path(value = "prefix", encoded = true) prefix: String, @Header("Content-Type") contentType: String): F8.n_2<BudgetSummariesResponse>

    /**
     * end is declared before start, so the URL reads ?end=…&start=….
     * PfmRepository.getBudgetDetails orders its arguments start, budgetId, end, so an
     * implementation must map them by name, not by position.
     */
    @GET("{prefix}/budgets/{budgetId}/details")
    fun getBudgetDetails(
        @Path(value = "prefix", encoded = true) prefix: String,
        @Path(value = "budgetId", encoded = true) budgetId: String,
        @Query(value = "end", encoded = true) endTimestamp: Long,
        @Query(value = "start", encoded = true) startTimestamp: Long,
        @Header("Content-Type") contentType: String
    ): F8.n_2<BudgetResponse>

    /**
     * Takes the same argument order and timestamp handling as getBudgetDetails.
     */
    @GET("{prefix}/budgets/{budgetId}/transactions")
    fun getBudgetTransactions(
        @Path(value = "prefix", encoded = true) prefix: String,
        @Path(value = "budgetId", encoded = true) budgetId: String,
        @Query(value = "end", encoded = true) endTimestamp: Long,
        @Query(value = "start", encoded = true) startTimestamp: Long,
        @Header("Content-Type") contentType: String
    ): F8.n_2<TransactionList>

    /**
     * Reading and writing the profile both use PeriodSettings, the type
     * PfmRepository.observeUserProfile exposes.
     */
    @GET("{prefix}/user/profile")
    fun getUserProfile(@Path(value = "prefix", encoded = true) prefix: String): F8.n_2<PeriodSettings>

    @PUT("{prefix}/user/profile")
    fun updateUserProfile(@Path(value = "prefix", encoded = true) prefix: String, @Body userProfile: PeriodSettings): F8.n_2<PeriodSettings>
}
