package app.recommendations

import S8.w_2
import app.solo.migration.KycStatus

/**
 * Loads KYC recommendations: the prompt status and the answer to a recommendation's call to
 * action. [RecommendationRepositoryImpl] is the implementation.
 */
interface ImageLoader {

    /** Sends the answer for [ctaId] of the recommendation; completes on the main thread. */
    fun observeRecommendation(recommendationId: String, ctaId: String): N8.s_2

    /** The customer's KYC prompt status, delivered on the main thread. */
    fun observeKycPrompt(): w_2<KycStatus>
}
