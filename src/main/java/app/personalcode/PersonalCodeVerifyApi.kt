/*
 * Declares the Retrofit PUT that verifies a personal code, sending the request body under a
 * product key prefix that is not escaped again.
 */
package app.personalcode

import F8.n_2
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Path
import personalcode.PersonalCodeVerifyRequest
import personalcode.PersonalCodeVerifyResponse

interface PersonalCodeVerifyApi {

    @PUT("{prefix}/personal-codes/verify")
    fun verifyPersonalCode(
        @Path(value = "prefix", encoded = true) productKey: String,
        @Body request: PersonalCodeVerifyRequest
    ): n_2<PersonalCodeVerifyResponse>
}
