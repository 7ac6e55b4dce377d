package app.consent7

import consent3.Acceptance
import consent3.ConsentGroup
import consent3.ConsentItem
import http.Body
import http.GetRequest
import http.Path2
import http.PutRequest
import http.Query
import rx.Completable
import rx.Single

interface ConsentsApi {

    /**
     * Same endpoint as getEssentialConsents. The two differ only in the query parameter sent.
     */
    @GetRequest("{prefix}/customer-consents")
    fun getConsents(
        @Path2("prefix", encoded = true) prefix: String,
        @Query("filter") filter: String?
    ): Single<ConsentGroup>

    @GetRequest("{prefix}/customer-consents")
    fun getEssentialConsents(
        @Path2("prefix", encoded = true) prefix: String,
        @Query("essentials") essentials: String?
    ): Single<ConsentGroup>

    @GetRequest("{prefix}/customer-consents/{category}")
    fun getCategoryConsent(
        @Path2("prefix", encoded = true) prefix: String,
        @Path2("category") category: String
    ): Single<ConsentItem>

    @GetRequest("{prefix}/customer-consents/{category}/acceptance")
    fun getCategoryAcceptance(
        @Path2("prefix", encoded = true) prefix: String,
        @Path2("category") category: String
    ): Single<Acceptance>

    /**
     * Same path as getCategoryAcceptance, with a PUT. The Completable carries no response body.
     */
    @PutRequest("{prefix}/customer-consents/{category}/acceptance")
    fun acceptConsent(
        @Path2("prefix", encoded = true) prefix: String,
        @Path2("category") category: String,
        @Body status: Acceptance
    ): Completable
}
