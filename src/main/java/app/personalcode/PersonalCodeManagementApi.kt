/*
 * Declares the Retrofit calls that read and add personal codes. Both use the same personal-codes
 * path under a product key prefix, one with GET and one with POST.
 */
package app.personalcode

import F8.n_2
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import personalcode.PersonalCodeManagementRequest
import personalcode.PersonalCodeManagementResponse

interface PersonalCodeManagementApi {

    /**
     * With encoded = true, the prefix goes into the URL without being escaped again.
     */
    @GET("{prefix}/personal-codes")
    fun getPersonalCode(
        @Path(value = "prefix", encoded = true) productKey: String
    ): n_2<PersonalCodeManagementResponse>

    @POST("{prefix}/personal-codes")
    fun addPersonalCode(
        @Path(value = "prefix", encoded = true) productKey: String,
        @Body request: PersonalCodeManagementRequest
    ): n_2<PersonalCodeManagementResponse>
}
