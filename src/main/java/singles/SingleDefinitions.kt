package singles

import preauthconfig.PreauthCallConfig
import textchat.TextChatConfig

/**
 * Koin singleton definitions of the feature modules in app.bootstrap.KoinModules, selected by
 * [kind]: 0 the text chat configuration, 6 the pre-authenticated call configuration. Neither
 * reads the scope (p1) or the parameters (p2).
 */
class SingleDefinitions(val kind: Int) : Function2<Any?, Any?, Any> {

    override fun invoke(p1: Any?, p2: Any?): Any = when (kind) {
        0 -> TextChatConfig()
        6 -> PreauthCallConfig()
        else -> throw IllegalArgumentException("No single definition $kind")
    }
}
