/*
 * Declares one Retrofit GET that fetches osiamessages under a caller-supplied, unescaped path
 * prefix.
 */
package app.lazy

import retrofit2.http.GET
import retrofit2.http.Path
import F8.n_2
import notice.model.OsiaMessageEnvelope

interface OsiaMessagesApi {

    @GET("{prefix}/osiamessages")
    fun getOsiaMessages(
            @Path("prefix", encoded = true) prefix: String
    ): n_2<OsiaMessageEnvelope>
}
