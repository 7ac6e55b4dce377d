/*
 * Implements ImageLoader by wrapping each RecommendationApi call in s_2 or w_2 together with
 * b_2.a(). Both calls share recommendationsPath, which is resolved once at construction from
 * ServiceType.RECOMMENDATIONS.
 */
package app.recommendations

import E8.b_2
import N8.s_2
import S8.w_2
import app.common.features.ServiceType
import app.solo.migration.KycStatus

class RecommendationRepositoryImpl(
    val api: RecommendationApi
) : ImageLoader {
    val recommendationsPath = ServiceType.pathFor(ServiceType.RECOMMENDATIONS)

    override fun observeRecommendation(recommendationId: String, ctaId: String): s_2 {
        // Every recommendation response sends the fixed response code "NegativeMobile" along with
        // the caller's ctaId.
        return s_2(api.getRecommendation(recommendationsPath, recommendationId, ctaId, "NegativeMobile"), b_2.a())
    }

    override fun observeKycPrompt(): w_2<KycStatus> {
        return w_2(api.getKycPrompt(recommendationsPath), b_2.a())
    }
}
