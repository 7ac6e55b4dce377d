package savings.api

import F8.n_2
import agreement3.Agreement
import agreement3.AgreementUpdateRequest
import app.content.LocalizedContentResponse
import customer2.Customer

interface SavingsApi {
  /**
   * This call is not suspending. The repository passes its result into a cached holder.
   */
  @Pr.f_2("{prefix}/customer")
  abstract fun fetchCustomer(
    @Pr.s_2(value = "prefix", encoded = true) prefix: String
  ): n_2<Customer>

  /**
   * The request body carries the new status. The signing id and code go under the two signing
   * keys.
   */
  @Pr.n_2("{prefix}/agreements/{agreement-type}/status")
  suspend fun updateAgreementStatus(
    @Pr.s_2(value = "prefix", encoded = true) prefix: String,
    @Pr.s_2("agreement-type") agreementType: String,
    @Pr.i_2("X-Cydalia-Signing-Id") signatureId: String?,
    @Pr.i_2("X-Cydalia-Signing-Code") signingCode: String?,
    @Pr.a_2 agreementUpdateRequest: AgreementUpdateRequest
  ): Agreement

  /**
   * The repository passes an enum constant's name as contentKey.
   */
  @Pr.f_2("{prefix}/content/{contentKey}")
  suspend fun fetchContent(
    @Pr.s_2(value = "prefix", encoded = true)
    prefix: String,
    @Pr.s_2("contentKey")
    contentKey: String
  ): LocalizedContentResponse
}
