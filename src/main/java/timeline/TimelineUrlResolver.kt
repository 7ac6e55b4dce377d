package timeline

import app.common.features.FeatureFlags
import app.subjecttoken.ThreadApi
import app.session2.UrlBuilder
import nb.common.config.AppVariant
import nb.common.config.AppVariant.ProductLine
import nb.common.config.FeatureFlag
import app.common.coroutines.b
import kotlin.coroutines.cancellation.CancellationException

class TimelineUrlResolver(
    private val tokenExchangeService: ThreadApi,
    private val urlEnhancer: UrlBuilder,
    private val variant: AppVariant,
    private val featureManager: FeatureFlags
) {
    suspend fun resolveUrl(caseId: String, sessionLanguage: String): String {
        // A failed token exchange leaves the token null
        var token: String? = null
        // Any exception but cancellation from the exchange or from b() is swallowed, so the URL is
        // still built and handed on without a token.
        runCatching {
            token = tokenExchangeService.fetchThread("LPS")
                .b()
                .subjectToken
        }.onFailure { if (it is CancellationException) throw it }

        val isFeatureActive = featureManager.isEnabled(FeatureFlag.LOAN_APPLICATION_URL_UPDATE)

        return if (isFeatureActive) {
            // Every product line other than staging and production gets the test domain.
            val envDomain = when (variant.productLine) {
                ProductLine.STAGING -> "https://loans-rel01.test.bank.example/timeline"
                ProductLine.PRODUCTION -> "https://loans.bank.example/timeline"
                else -> "https://loans.test.bank.example/timeline"
            }

            // Clean the language string for the path
            val langPath = sessionLanguage.lowercase()

            val fullUrl = "$envDomain/loan-$langPath/$caseId"
            // The caseId is already in the path, so no query parameters are passed.
            urlEnhancer.buildLocaleUrl(fullUrl, token, null)
        } else {
            // Every non-production line, staging included, uses the test02 host.
            val baseUrl = when (variant.productLine) {
                ProductLine.PRODUCTION -> "https://web.bank.example/hj/common/assets/timeline/standalone/index.html"
                else -> "https://web.test02.bank.example/hj/common/assets/timeline/standalone/index.html"
            }

            // Without the feature, the caseId is passed as a parameter
            val params = mapOf("case_id" to caseId)
            urlEnhancer.buildLocaleUrl(baseUrl, token, params)
        }
    }
}
