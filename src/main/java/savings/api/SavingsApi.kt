/*
 * Declares the savings service's Retrofit endpoints. Each one takes a prefix marked encoded, so
 * Retrofit puts it into the path as given, slashes included.
 */
package savings.api

import F8.n_2
import agreement3.Agreement
import agreement3.AgreementUpdateRequest
import app.content.LocalizedContentResponse
import customer2.Customer
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.Path

interface SavingsApi {
  @GET("{prefix}/customer")
  abstract fun fetchCustomer(
    @Path(value = "prefix", encoded = true) prefix: String
  ): n_2<Customer>

  /**
   * Changes the status of the named agreement type. The signing id and code headers are optional,
   * and Retrofit leaves out a header whose value is null.
   */
  @PATCH("{prefix}/agreements/{agreement-type}/status")
  suspend fun updateAgreementStatus(
    @Path(value = "prefix", encoded = true) prefix: String,
    @Path("agreement-type") agreementType: String,
    @Header("X-Cydalia-Signing-Id") signatureId: String?,
    @Header("X-Cydalia-Signing-Code") signingCode: String?,
    @Body agreementUpdateRequest: AgreementUpdateRequest
  ): Agreement

  @GET("{prefix}/content/{contentKey}")
  suspend fun fetchContent(
    @Path(value = "prefix", encoded = true)
    prefix: String,
    @Path("contentKey")
    contentKey: String
  ): LocalizedContentResponse
}
