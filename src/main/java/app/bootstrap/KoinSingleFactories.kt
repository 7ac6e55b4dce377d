package app.bootstrap

import org.koin.core.scope.Scope
import chat.ChatApi
import chat.ChatService
import app.common.features.FeatureFlags
import nb.common.config.AppVariant
import preauthstate.PreauthCallStateHolder

/**
 * Koin singleton definitions of the feature modules in [KoinModules], selected by [kind]: 1 the
 * text chat's requests (ChatService, as BeanFactory 1 builds it), 8 the pre-authenticated call's
 * state holder. p1 is the Koin scope; the parameters (p2) are not read.
 */
class KoinSingleFactories(val kind: Int) : Function2<Any?, Any?, Any> {

    override fun invoke(p1: Any?, p2: Any?): Any {
        val scope = p1 as Scope
        return when (kind) {
            1 -> ChatService(scope.get<ChatApi>(), scope.get<FeatureFlags>(), scope.get<AppVariant>())
            8 -> PreauthCallStateHolder()
            else -> throw IllegalArgumentException("No single factory $kind")
        }
    }
}
