/*
 * Declares the Retrofit calls for listing a user's accounts, authorizing the primary account, and
 * authorizing or re-authorizing one account. Every call sends JSON and takes a service prefix that
 * the caller resolves.
 */
package app.accounts2

import F8.n_2
import app.agreements.model.AgreementEnvelope
import app.agreements.model.ReAuthorizationData
import app.agreements.model.UserAuthorization
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * With encoded = true, Retrofit puts the prefix in as given without escaping it, so a prefix
 * holding slashes becomes several path segments. The agreementid value is not marked encoded, so
 * Retrofit escapes it and an identifier holding a slash stays one segment.
 */
interface UserAccountsApi {
    // Get user account list
    @Headers("Content-Type: application/json")
    @GET("{prefix}/user-accounts")
    fun getAgreementList(
        @Path(value = "prefix", encoded = true) prefix: String,
        @Query("client_id")  clientId: String
    ): n_2<AgreementEnvelope>

    // Re-authorize a single account
    @Headers("Content-Type: application/json")
    @POST("{prefix}/user-accounts/{agreementid}/re-authorization")
    fun reAuthorize(
        @Path(value = "prefix", encoded = true) prefix: String,
        @Path("agreementid") agreementId: String,
        @Body reAuthorizationData: ReAuthorizationData
    ): n_2<UserAuthorization>

    // Authorize the primary account
    @Headers("Content-Type: application/json")
    @POST("{prefix}/user-accounts/primary/authorization")
    fun authorizePrimary(
        @Path(value = "prefix", encoded = true) prefix: String,
        @Body userAuthorization: UserAuthorization
    ): n_2<UserAuthorization>

    // Authorize a single account
    @Headers("Content-Type: application/json")
    @POST("{prefix}/user-accounts/{agreementid}/authorization")
    fun authorize(
        @Path(value = "prefix", encoded = true) prefix: String,
        @Path("agreementid") agreementId: String,
        @Body userAuthorization: UserAuthorization,
    ): n_2<UserAuthorization>
}
