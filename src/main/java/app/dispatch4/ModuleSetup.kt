package app.dispatch4

import androidx.lifecycle.viewmodel.CreationExtras
import app.actions5.ActionSender
import app.api.di.ApiDefinitions
import app.common.features.DependencyDefinitions
import app.common.features.DependencyDefinitionsExtra
import app.common.features.ModuleDefinitions
import app.common.features.ServiceDefinitions
import app.connectivity.NetworkStatusSource
import app.connectivity.di.ConnectivityDefinitions
import app.deeplink.PaymentQualifierKey
import app.di.definitions.BindingDefinitions
import app.di.definitions.InstanceDefinitions
import app.di.definitions.ProviderDefinitions
import app.di.qualifiers.EnumQualifiers
import app.overview.di.OverviewDefinitions
import app.payment.list.PaymentItem
import app.product.details.ProductDetailsProvider
import app.product.list.ProductListProvider
import app.services.ScopedService
import app.storage.AppUtils
import app.tink.investment.TinkInstrumentViewModel
import app.tink.investment.TinkInvestmentViewModel
import app.tink.investment.TinkStatusViewModel
import bank.transactions.TransactionCache
import bank.transactions.TransactionSource
import com.airbnb.deeplinkdispatch.BaseRegistry
import java.time.Month
import kotlin.coroutines.CoroutineContext
import nb.common.format.DateFormatter
import org.koin.core.module.Module
import org.koin.dsl.bind
import savings.SavingsOverviewRepository
import savings.SavingsProductRepository
import savings.api.SavingsApi
import savings.di.SavingsDefinitions
import savings.di.SavingsIncludedModule
import savings.overview.SavingsViewModel
import savings.ui.SavingsDetailsProvider
import savings.ui.SavingsListProvider
import savings.unsupported.DeeplinkNavigator

// The kind selects which of the shared function bodies below is run.
class ModuleSetup(private val kind: Int) : Function1<Any?, Any?> {

    /**
     * The receiver is cast to the type the kind expects. A receiver of another type throws
     * ClassCastException instead of being ignored.
     */
    override fun invoke(receiver: Any?): Any? {
        return when (kind) {
            // Whether the payment's amount may exceed its direct-debit limit.
            0 -> (receiver as PaymentItem).isEnabled
            1 -> {
                // Kinds 1, 3 and 4 only check the receiver's type and return Unit.
                receiver as Boolean
                Unit
            }
            2 -> {
                val month = receiver as Month
                // The month is formatted with null as the second argument.
                DateFormatter.instance().formatMonth(month, null)
            }
            3 -> {
                receiver as Throwable
                Unit
            }
            4 -> {
                receiver as String
                Unit
            }
            5 -> {
                val module = receiver as Module
                // Kinds 5, 8, 9 and every kind not listed register Koin definitions on the given
                // Module. single keeps one instance per container, while factory builds a new one
                // on each lookup.
                module.single<TransactionCache>(definition = InstanceDefinitions(4))
                module.single<TransactionSource>(definition = ProviderDefinitions(5))
                Unit
            }
            6 -> {
                receiver as CreationExtras
                f3.v_2()
            }
            // The outer cast throws for a non-Element, while the safe cast returns null for an
            // Element of another type.
            7 -> (receiver as CoroutineContext.Element) as? app.coroutine.A_2
            8 -> {
                val module = receiver as Module
                module.single<ActionSender>(definition = InstanceDefinitions(7))
                module.factory<AppUtils>(definition = ProviderDefinitions(9))
                Unit
            }
            9 -> {
                val module = receiver as Module
                module.factory<ScopedService>(definition = InstanceDefinitions(8))
                Unit
            }
            else -> {
                val module = receiver as Module
                module.single<SavingsOverviewRepository>(definition = ProviderDefinitions(11))
                module.single<SavingsProductRepository>(definition = BindingDefinitions(14))
                module.single<NetworkStatusSource>(definition = ConnectivityDefinitions(13))
                module.single<DeeplinkNavigator>(definition = DependencyDefinitions(10))
                module.factory<TinkStatusViewModel>(definition = DependencyDefinitionsExtra(10))
                module.factory<TinkInvestmentViewModel>(definition = ModuleDefinitions(11))
                module.factory<TinkInstrumentViewModel>(definition = ServiceDefinitions(7))
                module.factory<SavingsApi>(definition = ApiDefinitions(9))
                module.factory<SavingsViewModel>(definition = OverviewDefinitions(10))
                // bind also registers this factory under ProductDetailsProvider, so lookups of
                // that type get the savings provider.
                module.factory<SavingsDetailsProvider>(
                    definition = SavingsDefinitions.DetailsDefinition()
                ) bind ProductDetailsProvider::class
                // The SAVINGS qualifier keeps this BaseRegistry apart from other unqualified or
                // differently qualified BaseRegistry definitions.
                module.factory<BaseRegistry>(
                    qualifier = EnumQualifiers.qualifierOf(PaymentQualifierKey.SAVINGS),
                    definition = InstanceDefinitions(10)
                )
                // Pulls SavingsIncludedModule's definitions in whenever this module is loaded.
                module.includes(SavingsIncludedModule.module)
                module.factory<SavingsListProvider>(
                    definition = SavingsDefinitions.ListDefinition()
                ) bind ProductListProvider::class
                Unit
            }
        }
    }

}
