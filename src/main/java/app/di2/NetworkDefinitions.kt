package app.di2

import org.koin.core.scope.Scope
import app.appbar.AppBarViewModel
import app.cache.task.ResponseClientListener
import app.di4.RetrofitProviders
import app.events.EventHost
import app.loans3.LoanConversionApi
import app.loans3.LoanConversionRepository
import com.airbnb.deeplinkdispatch.base.Utils
import nb.common.config.AppVariant

/**
 * Koin definitions selected by [instanceId]: 0 the loan conversion repository, 3 the Picasso
 * image loader over plain (non-authenticating) clients, 4 the cards deep link registry, 5 the
 * messages deep link registry, 7 AppBarViewModel.
 */
class NetworkDefinitions(val instanceId: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as Scope
        return when (instanceId) {
            0 -> LoanConversionRepository(
                scope.get<LoanConversionApi>(),
                scope.get<AppVariant>(),
            )
            // Same loader as the authenticating one (CoreDependencyDefinitions 4), over the
            // clients without authentication.
            3 -> RetrofitProviders.buildImageLoader(scope.get<ResponseClientListener>())
            4 -> app.card.DeeplinkRegistry(Utils.readMatchIndexFromStrings(arrayOf("")), arrayOf())
            5 -> app.deeplink.di.DeepLinkRegistry(Utils.readMatchIndexFromStrings(arrayOf("")), arrayOf())
            7 -> AppBarViewModel(scope.get<EventHost>())
            else -> throw IllegalArgumentException("No network definition $instanceId")
        }
    }
}
