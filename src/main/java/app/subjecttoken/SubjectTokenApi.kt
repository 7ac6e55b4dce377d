/*
 * Retrofit GET for a subject token at {prefix}/subject/token, with the target client id sent as a
 * query parameter.
 */
package app.subjecttoken

import F8.n_2
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import app.tokenexchange.TokenHolder

interface SubjectTokenApi {

    @GET("{prefix}/subject/token")
    fun fetchSubjectToken(
        @Path(value = "prefix", encoded = true) prefix: String,
        @Query("target_client_id") targetClientId: String,
    ): n_2<TokenHolder>
}
