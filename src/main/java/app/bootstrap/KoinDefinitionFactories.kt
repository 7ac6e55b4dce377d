package app.bootstrap

import org.koin.core.scope.Scope
import android.content.Context
import app.common.bus.RxBus
import chat.ChatConnection
import preauthservice.PreauthCallService
import preauthstate.PreauthCallStateHolder
import preauthui.PreauthCallPresenter

/**
 * Koin definitions of the feature modules in [KoinModules], selected by [kind]: 1 the text chat
 * session (the connection to the chat's background service, which the chat screens resolve), 10
 * the pre-authenticated call presenter. The marker byte is not read; p1 is the Koin scope and the
 * parameters (p2) are not read.
 */
class KoinDefinitionFactories(marker: Byte, val kind: Int) : Function2<Any?, Any?, Any> {

    override fun invoke(p1: Any?, p2: Any?): Any {
        val scope = p1 as Scope
        return when (kind) {
            1 -> ChatConnection(scope.get<Context>(), scope.get<RxBus>())
            10 -> PreauthCallPresenter(scope.get<PreauthCallService>(), scope.get<PreauthCallStateHolder>())
            else -> throw IllegalArgumentException("No definition factory $kind")
        }
    }
}
