package app.di.factory

import org.koin.core.scope.Scope
import app.auth3.AuthMethodManager
import app.common.bus.RxBus
import app.savings.configuration.WatchlistViewModel
import app.state3.StateResetHandler
import app.widget.watchlist.WidgetAuthRepository
import app.widget.watchlist.WidgetWatchlistRepository

/**
 * Module definitions grouped into one function object; [id] selects which one builds. The first
 * argument is the Koin scope the dependencies come from, the second its parameters (unused).
 */
class DefinitionLambda(marker: Byte, val id: Int) : (Any?, Any?) -> Any? {

    override fun invoke(first: Any?, second: Any?): Any? {
        val scope = first as Scope
        return when (id) {
            // The savings cache clears itself on the bus events it subscribes to, so it is
            // registered with the bus as it is built.
            2 -> StateResetHandler().also { scope.get<RxBus>().register(it) }
            4 -> WatchlistViewModel(
                scope.get<WidgetWatchlistRepository>(),
                scope.get<WidgetAuthRepository>(),
                scope.get<AuthMethodManager>()
            )
            else -> throw IllegalArgumentException("Unknown definition $id")
        }
    }
}
