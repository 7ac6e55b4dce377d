/*
 * Declares the Retrofit endpoints for running a search, reporting which results were picked, and
 * reading and deleting recent searches. Every call is a suspend function. prefix is inserted with
 * encoded set to true, so Retrofit does not escape the slashes or other reserved characters it
 * contains.
 */
package app.assistant

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import search2.SearchInput
import search2.SearchItemsEnvelope
import search2.SearchTrackingInput

internal interface SearchApi {

    @POST("{prefix}/search")
    suspend fun search(
        @Path(value = "prefix", encoded = true) prefix: String,
        @Body input: SearchInput,
    ): SearchItemsEnvelope

    @POST("{prefix}/search-selections")
    suspend fun postSearchSelections(
        @Path(value = "prefix", encoded = true) prefix: String,
        @Body input: SearchTrackingInput,
    )

    @Headers("Content-Type: application/json")
    @GET("{prefix}/search/recent")
    suspend fun getRecentSearches(
        @Path(value = "prefix", encoded = true) prefix: String,
    ): SearchItemsEnvelope

    /**
     * Retrofit leaves a null id out of the query string, so the request then carries no id
     * parameter.
     */
    @Headers("Content-Type: application/json")
    @DELETE("{prefix}/search/recent")
    suspend fun deleteRecentSearch(
        @Path(value = "prefix", encoded = true) prefix: String,
        @Query("id") id: Int?,
    )
}
