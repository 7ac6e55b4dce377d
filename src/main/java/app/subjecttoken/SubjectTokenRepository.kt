/*
 * Implements ThreadApi on top of SubjectTokenApi, using a path prefix resolved from the app
 * variant and feature flags for TOKEN_EXCHANGE.
 */
package app.subjecttoken

import F8.n_2
import app.common.features.FeatureFlags
import app.common.features.ServiceType
import app.tokenexchange.TokenHolder
import app.tokenexchange.TokenTarget
import nb.common.config.AppVariant

class SubjectTokenRepository(
    private val api: SubjectTokenApi,
    variant: AppVariant,
    features: FeatureFlags,
): ThreadApi {

    /**
     * Resolved once at construction, so later flag changes do not alter the path.
     */
    private val stsPath =
        ServiceType.resolveServicePath(variant, features, ServiceType.TOKEN_EXCHANGE)

    override fun fetchThread(target: String): n_2<TokenHolder> =
        api.fetchSubjectToken(stsPath, target)

    /**
     * Sends the same request as fetchThread, taking the client id from the TokenTarget.
     */
    override fun fetchThreadRequest(target: TokenTarget): n_2<TokenHolder> =
        api.fetchSubjectToken(stsPath, target.clientId)
}
