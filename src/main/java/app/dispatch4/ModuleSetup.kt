/*
 * Packs many small callbacks into one Function1, where the integer kind picks the body that invoke
 * runs on its untyped receiver. Some kinds compute a value: a payment's isEnabled flag, a
 * formatted month, or a coroutine dispatcher. Kinds 1, 3 and 4 only check the receiver's type and
 * return Unit. The rest treat the receiver as a Koin Module and register definitions in it. Each
 * branch casts first, so a receiver of the wrong type for its kind fails with a
 * ClassCastException.
 */
package app.dispatch4

import app.actions5.ActionSender
import app.common.features.DependencyDefinitions
import app.common.features.DependencyDefinitionsExtra
import app.common.features.ModuleDefinitions
import app.common.features.ServiceDefinitions
import app.contactinfo.viewmodel.ContactInfoViewModel
import app.connectivity.NetworkStatusSource
import app.connectivity.di.ConnectivityDefinitions
import app.deeplink.PaymentQualifierKey
import app.di.definitions.BindingDefinitions
import app.di.definitions.ProviderDefinitions
import app.di2.DependencyDefinition
import app.di2.KoinDefinitionLambda
import app.payment.list.PaymentItem
import app.product.details.ProductDetailsProvider
import app.product.list.ProductListProvider
import app.storage.AppUtils
import app.tink.investment.TinkInstrumentViewModel
import app.tink.investment.TinkInvestmentViewModel
import app.tink.investment.TinkStatusViewModel
import app.common.bus.RxBus
import app.common.features.ServiceType
import bank.transactions.TransactionCache
import bank.transactions.TransactionDetailApi
import bank.transactions.TransactionRepository
import bank.transactions.TransactionSource
import com.airbnb.deeplinkdispatch.BaseRegistry
import di.modules.KoinDefinitionFactory
import java.time.Month
import kotlin.coroutines.CoroutineContext
import nb.common.format.DateFormatter
import nb.common.networking.rest.AuthenticatingRetrofit
import retrofit2.Retrofit
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.core.qualifier.named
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
import kotlinx.coroutines.CoroutineDispatcher

// The kind selects which of the shared function bodies below is run.
class ModuleSetup(private val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(receiver: Any?): Any? {
        return when (kind) {
            // Whether the payment's amount may exceed its direct-debit limit.
            0 -> (receiver as PaymentItem).isEnabled
            // Kinds 1, 3 and 4 accept a Boolean, a Throwable and a String respectively, and do
            // nothing with it but the cast.
            1 -> {
                receiver as Boolean
                Unit
            }
            2 -> {
                val month = receiver as Month
                // Uses the shared DateFormatter instance with null as the second argument.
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
                // single makes Koin build one instance per container and share it across requests.
                // The cast to Definition checks only the function shape at runtime; the produced
                // type stays unchecked because of erasure.
                module.single<TransactionCache>(definition = DependencyDefinition(4) as Definition<TransactionCache>)
                module.single<TransactionSource>(
                    definition = KoinDefinitionLambda(KoinDefinitionLambda.KIND_TRANSACTION_SOURCE) as Definition<TransactionSource>
                )
                // A transaction's details (TransactionFragment), asked for under the accounts prefix the list uses.
                module.single<TransactionRepository> {
                    // This lambda runs when the repository is first requested, not at
                    // registration. It resolves the Retrofit registered under the qualifier from
                    // AuthenticatingRetrofit.createDefault(), and Retrofit generates the
                    // TransactionDetailApi implementation from it.
                    val api = get<Retrofit>(AuthenticatingRetrofit.createDefault()).create(TransactionDetailApi::class.java)
                    // The two bare get() calls resolve whatever types resolvePrefix declares for
                    // those parameters, so both types must be registered.
                    TransactionRepository(api, ServiceType.resolvePrefix(get(), get(), ServiceType.ACCOUNTS), get<RxBus>())
                }
                Unit
            }
            // Returns the element itself when it is a CoroutineDispatcher and null for any other
            // element; a receiver that is not an Element throws.
            7 -> (receiver as CoroutineContext.Element) as? CoroutineDispatcher
            8 -> {
                val module = receiver as Module
                module.single<ActionSender>(definition = DependencyDefinition(7) as Definition<ActionSender>)
                // factory, unlike single, builds a new AppUtils for every request.
                module.factory<AppUtils>(definition = ProviderDefinitions(9) as Definition<AppUtils>)
                Unit
            }
            9 -> {
                val module = receiver as Module
                module.factory<ContactInfoViewModel>(definition = DependencyDefinition(8) as Definition<ContactInfoViewModel>)
                Unit
            }
            else -> {
                val module = receiver as Module
                module.single<SavingsOverviewRepository>(definition = ProviderDefinitions(11) as Definition<SavingsOverviewRepository>)
                module.single<SavingsProductRepository>(definition = BindingDefinitions(14) as Definition<SavingsProductRepository>)
                module.single<NetworkStatusSource>(definition = ConnectivityDefinitions(13) as Definition<NetworkStatusSource>)
                module.single<DeeplinkNavigator>(definition = DependencyDefinitions(10) as Definition<DeeplinkNavigator>)
                module.factory<TinkStatusViewModel>(definition = DependencyDefinitionsExtra(10) as Definition<TinkStatusViewModel>)
                module.factory<TinkInvestmentViewModel>(definition = ModuleDefinitions(11) as Definition<TinkInvestmentViewModel>)
                module.factory<TinkInstrumentViewModel>(definition = ServiceDefinitions(7) as Definition<TinkInstrumentViewModel>)
                module.factory<SavingsApi>(definition = KoinDefinitionLambda(KoinDefinitionLambda.KIND_SAVINGS_API) as Definition<SavingsApi>)
                module.factory<SavingsViewModel>(definition = KoinDefinitionFactory(9) as Definition<SavingsViewModel>)
                // bind adds ProductDetailsProvider as a second type, so a request for it yields a
                // new SavingsDetailsProvider; the list provider below is registered the same way.
                module.factory<SavingsDetailsProvider>(
                    definition = SavingsDefinitions.DetailsDefinition()
                ) bind ProductDetailsProvider::class
                // Under the SAVINGS qualifier, only requests that name that qualifier get this
                // BaseRegistry.
                module.factory<BaseRegistry>(
                    qualifier = named(PaymentQualifierKey.SAVINGS),
                    definition = DependencyDefinition(10) as Definition<BaseRegistry>
                )
                // Pulls SavingsIncludedModule's definitions into this module, so they load
                // whenever this module does.
                module.includes(SavingsIncludedModule.module)
                module.factory<SavingsListProvider>(
                    definition = SavingsDefinitions.ListDefinition()
                ) bind ProductListProvider::class
                Unit
            }
        }
    }

}
