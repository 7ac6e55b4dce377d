/*
 * Retrofit endpoints for consent terms of a given type: fetch the latest terms, download one
 * version's file as a raw body, and accept a version by posting the terms. The prefix is inserted
 * unencoded, so it may hold slashes and span several path segments, while the type and version are
 * encoded as single segments.
 */
package app.consent2

import F8.a_2
import F8.n_2
import okhttp3.ResponseBody
import app.consent12.ConsentTerms
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ConsentTermsApi {

    @POST("{prefix}/{term-type}/{version}")
    fun acceptTerms(
        @Path("prefix", encoded = true) prefix: String,
        @Path("term-type") termType: String,
        @Path("version") version: String,
        @Body terms: ConsentTerms
    ): a_2


    @GET("{prefix}/{term-type}/latest")
    fun getLatestTerms(
        @Path("prefix", encoded = true) prefix: String,
        @Path("term-type") termType: String
    ): n_2<ConsentTerms>

    @GET("{prefix}/{term-type}/{version}/file")
    fun getTermsFile(
        @Path("prefix", encoded = true) prefix: String,
        @Path("term-type") termType: String,
        @Path("version") version: String
    ): n_2<ResponseBody>
}
