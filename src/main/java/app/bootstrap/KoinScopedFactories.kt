package app.bootstrap

import preauthtracking.PreauthCallTracker
import textchat.TextChatTracker

/**
 * Koin definitions of the feature modules' trackers in [KoinModules], selected by [kind]: 1 the
 * text chat's, 6 the pre-authenticated call's. Neither reads the scope (p1) or the parameters
 * (p2).
 */
class KoinScopedFactories(val kind: Int) : Function2<Any?, Any?, Any> {

    override fun invoke(p1: Any?, p2: Any?): Any = when (kind) {
        1 -> TextChatTracker()
        6 -> PreauthCallTracker()
        else -> throw IllegalArgumentException("No scoped factory $kind")
    }
}
