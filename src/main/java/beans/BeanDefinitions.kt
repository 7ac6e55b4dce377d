package beans

import org.koin.core.scope.Scope
import app.chat.ChatLauncher
import chat.ChatAvailabilityChecker
import nb.common.config.AppVariant
import preauthnotify.PreauthCallNotifier

/**
 * Koin definitions of the feature modules in app.bootstrap.KoinModules, selected by [kind]: 1 the
 * text chat launcher, 8 the pre-authenticated call notifier. The marker byte is not read; p1 is
 * the Koin scope and the parameters (p2) are not read.
 */
class BeanDefinitions(marker: Byte, val kind: Int) : Function2<Any?, Any?, Any> {

    override fun invoke(p1: Any?, p2: Any?): Any {
        val scope = p1 as Scope
        return when (kind) {
            // Opens the text chat once the chat's availability allows it.
            1 -> ChatLauncher(scope.get<ChatAvailabilityChecker>(), scope.get<AppVariant>())
            8 -> PreauthCallNotifier()
            else -> throw IllegalArgumentException("No bean definition $kind")
        }
    }
}
