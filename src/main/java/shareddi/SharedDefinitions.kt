package shareddi

import org.koin.core.scope.Scope
import app.lazy.CustomerCommunicationsApi
import app.lazy.CustomerCommunicationsService
import app.lazy.LazyHolder
import app.whatsnew3.WhatsNewService
import app.whatsnew4.WhatsNewDependencies
import nb.common.config.AppVariant
import nb.common.networking.rest.AuthenticatingRetrofit
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit
import torladex.data.TorlaDexApi

/**
 * Koin definitions shared by the support modules; the one to run is chosen by [index]:
 * 0 the customer communications (alerts) service, 1 the financial health API, 4 the what's-new dependencies.
 */
class SharedDefinitions(val index: Int) : (Scope, ParametersHolder) -> Any {

    override fun invoke(scope: Scope, params: ParametersHolder): Any = when (index) {
        0 -> {
            // The alerts service over its API on the authenticating Retrofit, as the alerts are the customer's own.
            val api = scope.get<Retrofit>(AuthenticatingRetrofit.createDefault()).create(CustomerCommunicationsApi::class.java)
            CustomerCommunicationsService(scope.get<AppVariant>(), LazyHolder(), api)
        }
        1 -> {
            // Built on the authenticating Retrofit, as the customer's own data is fetched.
            val qualifier = AuthenticatingRetrofit.createDefault()
            scope.get<Retrofit>(qualifier).create(TorlaDexApi::class.java)
        }
        4 -> WhatsNewDependencies(scope.get<WhatsNewService>(), scope.get<AppVariant>())
        else -> throw IllegalArgumentException("No shared definition $index")
    }
}
