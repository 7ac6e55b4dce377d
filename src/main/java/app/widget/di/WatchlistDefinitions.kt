package app.widget.di

import android.content.Context
import app.widget.NdmWidgetManager
import app.widget.prefs.WidgetDatastore
import app.widget.savings.SavingsService
import app.widget.watchlist.GraphBitmapRepository
import app.widget.watchlist.WatchlistWrapper
import app.widget.watchlist.WidgetWatchlistRepository
import auth3.AuthSession
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The definitions of the watchlist widget's singletons (see LoanLambdas kind 3): each builds its
 * class from what the scope resolves, in constructor order (as di.modules3.DiModules' factories).
 */
object WatchlistDefinitions {

    /** The widget's watchlists, loaded through the savings service and kept with their graphs. */
    class RepositoryDefinition : (Scope, ParametersHolder) -> WidgetWatchlistRepository {
        override fun invoke(scope: Scope, parameters: ParametersHolder): WidgetWatchlistRepository =
            WidgetWatchlistRepository(
                scope.get<SavingsService>(),
                scope.get<WidgetDatastore>(),
                scope.get<GraphBitmapRepository>(),
            )
    }

    /** Draws and caches the watchlists' graph images for the widgets. */
    class BitmapDefinition : (Scope, ParametersHolder) -> GraphBitmapRepository {
        override fun invoke(scope: Scope, parameters: ParametersHolder): GraphBitmapRepository =
            GraphBitmapRepository(scope.get<Context>(), scope.get<NdmWidgetManager>())
    }

    /** The watchlist widget's hold on the widget session. */
    class WrapperDefinition : (Scope, ParametersHolder) -> WatchlistWrapper {
        override fun invoke(scope: Scope, parameters: ParametersHolder): WatchlistWrapper =
            WatchlistWrapper(scope.get<AuthSession>())
    }
}
