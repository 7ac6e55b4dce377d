/*
 * Declares Retrofit endpoints for the offers service, each rooted at a caller-supplied prefix. The
 * prefix is marked encoded, so it is inserted as given and any slashes in it stay path separators.
 * The /offers and bare-prefix GETs each come in two forms for the same path and query: a suspend
 * form returning the parsed body and a non-suspend form returning an n_2 wrapper.
 */
package app.offers2

import F8.a_2
import F8.n_2
import app.display.CustomerOffers
import app.display.Offers
import app.display.OffersV3
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface OffersApi {
    @GET("{prefix}/offers")
    fun getOffersCall(
        @Path(value = "prefix", encoded = true) prefix: String,
        @Query("context") context: String
    ): n_2<OffersV3>

    @GET("{prefix}/offers")
    suspend fun getOffers(
        @Path(value = "prefix", encoded = true) prefix: String,
        @Query("context") context: String
    ): OffersV3

    @POST("{prefix}/offer/reaction")
    fun postOfferReaction(
        @Path(value = "prefix", encoded = true) prefix: String,
        @Body body: Map<Any, Any?>
    ): a_2

    /**
     * Suspend endpoint that declares no result, so a caller gets only completion or a thrown
     * exception.
     */
    @POST("{prefix}/offers/reaction")
    suspend fun postOfferReactions(
        @Path(value = "prefix", encoded = true) prefix: String,
        @Body body: Map<Any, Any>
    )

    @POST("{prefix}/{id}/reactions")
    fun postItemReactions(
        @Path(value = "prefix", encoded = true) prefix: String,
        @Path("id") id: String, @Body body: Map<String, String?>
    ): a_2

    /**
     * Unlike the other GETs, the context goes into the path, also encoded, not into a query
     * parameter.
     */
    @GET("{prefix}/offers/context/{context}")
    suspend fun getOfferContext(
        @Path(value = "prefix", encoded = true) prefix: String,
        @Path(value = "context", encoded = true) context: String
    ): CustomerOffers

    /**
     * Requests the prefix path itself, with the context carried only as a query parameter.
     */
    @GET("{prefix}")
    suspend fun getContextInfo(
        @Path(value = "prefix", encoded = true) prefix: String,
        @Query("context") context: String
    ): Offers

    @GET("{prefix}")
    fun getContextCall(
        @Path(value = "prefix", encoded = true) prefix: String,
        @Query("context") context: String
    ): n_2<Offers>
}
