package agreement

import F8.n_2
import Pr.f_2
import auth.agreement.EldeRixResponse
import retrofit2.http.Headers
import retrofit2.http.Path

internal interface AgreementApi {

    /**
     * The prefix is marked encoded, so Retrofit inserts it without escaping any slashes it holds.
     */
    @f_2("{prefix}/agreements/no/customers")
    @Headers("Content-Type: application/json")
    fun fetchCustomers(@Path(value = "prefix", encoded = true) prefix: String): n_2<EldeRixResponse>

}
