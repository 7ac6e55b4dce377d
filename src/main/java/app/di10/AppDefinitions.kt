/*
 * Builds one of six app objects from a Koin scope on each call, choosing the branch by index and
 * pulling most collaborators from that scope. The messaging branch assembles its own Retrofit
 * client, while the what's-new branch uses the shared RetrofitProviders and keys its repository by
 * a ServiceType passed in as a parameter.
 */
package app.di10

import android.content.Context
import app.common.features.ServiceType
import app.di4.RetrofitProviders
import app.limits.StatementsViewModel
import app.navigation3.RefreshFragmentNavigator
import app.cache.task.ClientProvider
import app.cache.task.ResponseClientListener
import notifications.CustomerConsentSync
import app.notifications.OrderApi
import app.session.TokenRefreshService
import app.whatsnew3.WhatsNewApi
import app.whatsnew3.WhatsNewRepository
import auth.DataSource
import data.repo.TransactionRepository
import messaging.MessageApi
import messaging.MessageRepositoryImpl
import com.google.gson.Gson
import model.serial.JsonDecoder
import nb.common.config.AppVariant
import nb.common.networking.rest.RetrofitFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import logging.NonFatalLogger

/**
 * Koin definitions, the one to run is chosen by [index].
 */
class AppDefinitions(val index: Int) : (Scope, ParametersHolder) -> Any {

    /**
     * Index 5, a negative index or any other value outside 0..4 falls into the else branch, so it
     * yields a TokenRefreshService.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any = when (index) {
        0 -> {
            // The non-authenticating clients (the service information is read before login; the
            // authenticating ones answer 401 without sending while no one is signed in).
            val clientProvider: ClientProvider = scope.get<ResponseClientListener>()
            // The provider keeps the scope and resolves AppVariant only when baseUrl() is called,
            // not while this definition runs.
            val baseUrlProvider = CountryBaseUrlProvider(scope)
            val logger = scope.get<NonFatalLogger>()
            val jsonDecoder = scope.get<JsonDecoder>()
            // Unlike branch 3, this client is built here from the scope's Gson, decoder and logger
            // rather than from RetrofitProviders.
            val api = RetrofitFactory(clientProvider, baseUrlProvider, scope.get<Gson>(), jsonDecoder, logger)
                .build(true)
                .create(MessageApi::class.java)
            MessageRepositoryImpl(api)
        }
        1 -> {
            val transactionRepository = scope.get<TransactionRepository>()
            val variant = scope.get<AppVariant>()
            val context = scope.get<Context>()
            StatementsViewModel(context, transactionRepository, variant)
        }
        2 -> RefreshFragmentNavigator()
        3 -> {
            // Expects the resolving call to supply a ServiceType parameter, because it is read
            // from params rather than from the scope.
            val serviceType = params.get<ServiceType>()
            val key = ServiceType.keyOf(serviceType)
            val api = RetrofitProviders.retrofit(true).create(WhatsNewApi::class.java)
            WhatsNewRepository(key, api)
        }
        4 -> CustomerConsentSync(scope.get<OrderApi>())
        else -> {
            val variant = scope.get<AppVariant>()
            val dataSource = scope.get<DataSource>()
            TokenRefreshService(variant, dataSource)
        }
    }
}
