package app.recommendations

import Pr.f_2
import Pr.n_2
import Pr.s_2
import Pr.t_2
import app.solo.migration.KycStatus

interface RecommendationApi {
    /**
     * prefix is marked encoded, so it is inserted as given, not escaped; platform is fixed to
     * android.
     */
    @n_2("{prefix}/kyc-prompt/recommendations/{recommendationId}?platform=android")
    fun getRecommendation(
        @s_2("prefix", encoded = true) prefix: String,
        @s_2("recommendationId") recommendationId: String,
        @t_2("cta_id") ctaId: String?,
        @t_2("response_code") responseCode: String
    ): F8.a_2

    @f_2("{prefix}/kyc-prompt?platform=android")
    fun getKycPrompt(@s_2("prefix", encoded = true) prefix: String): F8.n_2<KycStatus>
}
