/*
 * Retrofit call for a loan's conversion terms; encoded=true puts the prefix into the path
 * unescaped.
 */
package app.loans3

import app.loan.LoanTerms
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

interface LoanConversionApi {
    @GET("{prefix}/loan-conversion/{loanid}/terms")
    @Headers("Content-Type: application/json")
    fun fetchConversionTerms(@Path(value = "prefix", encoded = true) prefix: String, @Path("loanid") loanId: String): F8.n_2<LoanTerms>
}
