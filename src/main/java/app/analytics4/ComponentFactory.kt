package app.analytics4

import analytics.AnalyticsIdProvider
import app.account.DataSource
import app.accounts.AccountCategoryProvider
import app.cache.task.HttpClientRegistry
import app.cache.task.ResponseCacheLookup
import app.common.bus.RxBus
import app.consent3.ConsentApi
import app.consent3.ConsentRepositoryImpl
import org.koin.core.scope.Scope
import app.dispatch4.PaymentListPresenter
import app.fintech.bridge.TokenManager
import app.logging.NonFatalLogger
import com.google.gson.Gson
import payments.PaymentGroup
import app.cache.task.ResponseClientListener
import bank.transactions.TransactionCache
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import model.serial.JsonDecoder
import nb.common.networking.rest.RetrofitFactory

/**
 * Kinds 0, 2, 3 and the default build definitions from the scope. Kind 1 compares two payment
 * groups.
 */
class ComponentFactory(val kind: Int) : Function2<Any, Any, Any?> {
    override fun invoke(p1: Any, p2: Any): Any? = when (kind) {
        0 -> {
            val scope = p1 as Scope
            val params = p2 as DefinitionParameters
            // The consent repository wraps a Retrofit implementation of ConsentApi on the
            // country's analytics host, built from the scope's plain (unauthenticated) clients,
            // parsers and logger, and reports the scope's analytics id.
            ConsentRepositoryImpl(
                RetrofitFactory(
                    scope.get(ResponseClientListener::class, null, null),
                    AnalyticsModule.AnalyticsUrlProvider(scope),
                    scope.get(Gson::class, null, null),
                    scope.get(JsonDecoder::class, null, null),
                    scope.get(NonFatalLogger::class, null, null),
                ).build(true).create(ConsentApi::class.java),
                scope.get(AnalyticsIdProvider::class, null, null),
            )
        }

        1 -> {
            val first = p1 as PaymentGroup
            val second = p2 as PaymentGroup
            val product = first.from
            val pinned = PaymentListPresenter.placeholderGroupKey
            // The "no account" group (the placeholder key) sorts after the other group. The first
            // group is checked first, so two such groups also give 1. All other pairs compare equal.
            if (product == pinned) 1 else
            if (second.from == pinned) -1 else 0
        }

        2 -> {
            val scope = p1 as Scope
            val params = p2 as DefinitionParameters
            // The plain clients' registry, fed by ResponseCacheLookup (the ResponseClientListener).
            HttpClientRegistry(
                scope.get(RxBus::class, null, null),
                scope.get(ResponseCacheLookup::class, null, null),
            )
        }

        3 -> {
            val scope = p1 as Scope
            val params = p2 as DefinitionParameters
            // The account category's product source.
            AccountCategoryProvider(
                scope.get(DataSource::class, null, null),
                scope.get(TransactionCache::class, null, null),
                scope.get(RxBus::class, null, null),
            )
        }

        else -> {
            val scope = p1 as Scope
            val params = p2 as DefinitionParameters
            // This returns the instance from TokenManager.getInstance, not a newly built object.
            TokenManager.getInstance()
        }
    }
}
