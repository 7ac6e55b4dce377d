package app.analytics4

import app.account.AccountListSuccess
import app.account.AccountProductsProvider
import app.common.bus.RxBus
import app.consent3.ConsentApi
import app.consent3.ConsentRepositoryImpl
import actions.Scope
import app.dispatch4.PaymentListPresenter
import app.environment.ApiEnvironment
import app.fintech.bridge.TokenManager
import app.logging.NonFatalLogger
import app.network.NetworkClient
import payments.PaymentGroup
import app.preferences.ConsentPreferences
import app.cache.task.ResponseClientListener
import bank.transactions.TransactionCache
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import model.serial.JsonDecoder
import nb.common.config.AppVariant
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
            // The consent repository wraps a Retrofit implementation of ConsentApi, built from
            // scope-provided client, decoder, logger and environment.
            ConsentRepositoryImpl(
                RetrofitFactory(
                    scope.get(NetworkClient::class, null, null),
                    ConsentModule.AnalyticsUrlProvider(scope),
                    scope.get(JsonDecoder::class, null, null),
                    scope.get(NonFatalLogger::class, null, null),
                    scope.get(ApiEnvironment::class, null, null),
                ).build(true).create(ConsentApi::class.java),
                scope.get(ConsentPreferences::class, null, null),
            )
        }

        1 -> {
            val first = p1 as PaymentGroup
            val second = p2 as PaymentGroup
            val product = first.from
            val pinned = PaymentListPresenter.pinnedProduct
            // A group from the pinned product sorts after the other group. The first group is
            // checked first, so two pinned groups also give 1. All other pairs compare equal.
            if (product == pinned) 1 else
            if (second.from == pinned) -1 else 0
        }

        2 -> {
            val scope = p1 as Scope
            val params = p2 as DefinitionParameters
            ResponseClientListener()
        }

        3 -> {
            val scope = p1 as Scope
            val params = p2 as DefinitionParameters
            AccountProductsProvider(
                scope.get(RxBus::class, null, null),
                scope.get(AppVariant::class, null, null),
                scope.get(TransactionCache::class, null, null),
                scope.get(AccountListSuccess::class, null, null),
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
