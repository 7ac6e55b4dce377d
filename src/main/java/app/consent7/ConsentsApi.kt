/*
 * Declares the Retrofit endpoints for customer consents, each returning an RxJava Single or
 * Completable. Every path begins with a prefix inserted with encoded = true, so slashes in it are
 * kept as path separators rather than escaped.
 */
package app.consent7

import consent3.Acceptance
import consent3.ConsentGroup
import consent3.ConsentItem
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.PUT
import retrofit2.http.Query
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
interface ConsentsApi {

    @GET("{prefix}/customer-consents")
    fun getConsents(
        @Path("prefix", encoded = true) prefix: String,
        @Query("filter") filter: String?
    ): Single<ConsentGroup>

    /**
     * Same resource as getConsents, selected by the essentials query instead of filter.
     */
    @GET("{prefix}/customer-consents")
    fun getEssentialConsents(
        @Path("prefix", encoded = true) prefix: String,
        @Query("essentials") essentials: String?
    ): Single<ConsentGroup>

    @GET("{prefix}/customer-consents/{category}")
    fun getCategoryConsent(
        @Path("prefix", encoded = true) prefix: String,
        @Path("category") category: String
    ): Single<ConsentItem>

    @GET("{prefix}/customer-consents/{category}/acceptance")
    fun getCategoryAcceptance(
        @Path("prefix", encoded = true) prefix: String,
        @Path("category") category: String
    ): Single<Acceptance>

    /**
     * Writes the acceptance of one category as the request body and completes without a value.
     */
    @PUT("{prefix}/customer-consents/{category}/acceptance")
    fun acceptConsent(
        @Path("prefix", encoded = true) prefix: String,
        @Path("category") category: String,
        @Body status: Acceptance
    ): Completable
}
