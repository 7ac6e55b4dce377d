/*
 * Retrofit endpoints for loans, their invoices, pay plans and mortgage cases. Every path begins
 * with a prefix marked encoded, so the caller's prefix text goes into the URL unescaped. Endpoints
 * returning F8.n_2 are wrapped by callers with RxHelpers; the suspend ones run inside coroutines.
 */
package app.loans3

import app.loan.Loan
import app.loan.LoanApplicationsResponse
import app.loan.LoanCollection
import app.loan.LoanStatus
import app.loan.PaybackPlan
import app.loan.invoice.PelriVanV2
import app.loan.invoice.PelriVanV2Batch
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface LoansApi {
    @GET("{prefix}/loans/{loan-id}/invoices")
    suspend fun getLoanInvoices(@Path(value = "prefix", encoded = true) prefix: String, @Path("loan-id") loanId: String, @Query("status") status: LoanStatus): PelriVanV2Batch

    @GET("{prefix}/mortgage-cases")
    @Headers("Content-Type: application/json")
    suspend fun getMortgageCases(@Path(value = "prefix", encoded = true) prefix: String, @Query("page_size") pageSize: Int, @Query("sort_direction") sortDirection: String, @Query("sort_order") sortOrder: String): LoanApplicationsResponse

    @GET("{prefix}/loans/{loanid}/pay-plans")
    fun getPayPlans(@Path(value = "prefix", encoded = true) prefix: String, @Path("loanid") loanId: String): F8.n_2<PaybackPlan>

    @GET("{prefix}/loans/{loanid}")
    fun getLoan(@Path(value = "prefix", encoded = true) prefix: String, @Path("loanid") loanId: String, @Header("Cache-Control") cacheControlValue: String?): F8.n_2<Loan>

    @GET("{prefix}/loans/{loan-id}/invoices/{invoice-id}")
    suspend fun getInvoice(@Path(value = "prefix", encoded = true) prefix: String, @Path("loan-id") loanId: String, @Path("invoice-id") invoiceId: String): PelriVanV2

    @GET("{prefix}/loans")
    fun getLoans(@Path(value = "prefix", encoded = true) prefix: String): F8.n_2<LoanCollection>
}
