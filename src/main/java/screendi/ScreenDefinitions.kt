package screendi

import org.koin.core.scope.Scope
import app.common.bus.RxBus
import app.lazy.ProfileProvider
import communications.OsiaMessagesViewModel

/**
 * Koin definitions of the support screens' state holders; [kind] selects which one [invoke]
 * builds: 5 the customer messages view model over the messages (Osia) service.
 */
class ScreenDefinitions(marker: Byte, val kind: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as Scope
        return when (kind) {
            5 -> OsiaMessagesViewModel(scope.get<ProfileProvider>(), scope.get<RxBus>())
            else -> throw IllegalArgumentException("No screen definition $kind")
        }
    }
}
