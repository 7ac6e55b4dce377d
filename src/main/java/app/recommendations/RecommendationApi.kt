/*
 * Retrofit endpoints for KYC prompts. getRecommendation issues a PATCH carrying a response code
 * and an optional cta_id, and getKycPrompt GETs the prompt status. The prefix is declared encoded,
 * so its slashes are inserted verbatim.
 */
package app.recommendations

import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.Query
import app.solo.migration.KycStatus

interface RecommendationApi {
    @PATCH("{prefix}/kyc-prompt/recommendations/{recommendationId}?platform=android")
    fun getRecommendation(
        @Path("prefix", encoded = true) prefix: String,
        @Path("recommendationId") recommendationId: String,
        @Query("cta_id") ctaId: String?,
        @Query("response_code") responseCode: String
    ): F8.a_2

    @GET("{prefix}/kyc-prompt?platform=android")
    fun getKycPrompt(@Path("prefix", encoded = true) prefix: String): F8.n_2<KycStatus>
}
