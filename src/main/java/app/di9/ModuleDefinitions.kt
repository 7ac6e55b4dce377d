/*
 * Registers Koin definitions into a module, or clears a navigation animation, depending on the
 * integer given at construction. Each instance is used as a receiver lambda, so invoke gets the
 * Module or AnimBuilder as its only argument and casts it to the type its selector expects.
 * Handing a selector the wrong receiver type throws ClassCastException. The code keeps no state
 * between calls.
 */
package app.di9

import androidx.navigation.AnimBuilder
import com.airbnb.deeplinkdispatch.BaseRegistry
import components.ComponentDefinitions
import app.di2.CoreDependencyDefinitions
import app.tink.TinkRepository
import core.CoreStore
import definitions.BuilderDefinitions
import definitions.CreatorDefinitions
import definitions.FactoryDefinitions
import definitions.InstanceDefinitions
import definitions.ProviderDefinitions
import app.di2.ServiceDefinitions2
import definitions.SingleDefinitions
import org.koin.core.module.Module
import org.koin.core.definition.Definition
import app.assistant.ConsentOutcome
import app.consent4.EnrollmentStatusChecker
import app.payment.initiation.PaymentInitiationService
import app.payments2.SuspendFetcher
import app.payments2.SuspendSubmitter
import app.pis.PisViewModel
import app.pis.TransferViewModel
import app.tink.CachingTransactionRepository
import app.tink.TinkAvailabilityChecker
import app.tink.credential.ProviderViewModel
import payment.lookup.PaymentLookup
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import Np.TinkProductsProvider
import qualifiers.IntegrationQualifier
import sessions.SessionUseCase
import settings.SettingsStore
import storage.LocalStorage
import viewmodels.ConnectViewModel
import app.payment.list.DetailsViewModel
import app.chart.OverviewViewModel
import widgets.WidgetController
import accounts.widget.WidgetPresenter

// Module and animation builder lambdas; [selector] picks which one runs.
class ModuleDefinitions(val selector: Int) : Function1<Any?, Unit> {

    /**
     * A Kotlin lambda with a receiver compiles to a Function1 that takes the receiver as its first
     * argument, so this class can be passed anywhere a Module.() -> Unit or AnimBuilder.() -> Unit
     * block is expected.
     */
    override fun invoke(receiver: Any?) {
        when (selector) {
            0 -> {
                val module = receiver as Module
                // A single here keeps one shared instance for the container's lifetime, while each
                // factory entry below builds a new instance on every request.
                module.single<CoreStore>(definition = SingleDefinitions(6))
                // Type erasure means this cast checks only that the object is a Definition, not
                // what it returns. A wrong return type surfaces only when a caller uses the
                // resolved value.
                module.single<CachingTransactionRepository>(definition = KeyStoreFactory() as Definition<CachingTransactionRepository>)
                module.single<TinkRepository>(definition = CoreDependencyDefinitions(0, 7) as Definition<TinkRepository>)
                module.factory<OverviewViewModel>(definition = FactoryDefinitions(6))
                module.factory<DetailsViewModel>(definition = ProviderDefinitions(0, 6))
                module.factory<PaymentLookup>(definition = ProgressFactory() as Definition<PaymentLookup>)
                module.factory<EnrollmentStatusChecker>(definition = ExpenseFactory() as Definition<EnrollmentStatusChecker>)
                module.factory<TransferViewModel>(definition = SettingsViewModelFactory() as Definition<TransferViewModel>)
                module.factory<SessionUseCase>(definition = BuilderDefinitions(6))
                module.factory<ProviderViewModel>(definition = InboxViewModelFactory() as Definition<ProviderViewModel>)
                // The bind makes a ConsentOutcome request resolve here too, so each such request
                // creates a fresh TinkProductsProvider.
                module.factory<TinkProductsProvider>(
                    definition = PageStateFactory() as Definition<TinkProductsProvider>
                ) bind ConsentOutcome::class
                module.factory<ConnectViewModel>(definition = CreatorDefinitions(0, 8))
                // This entry is registered under the TINK qualifier, so a plain unqualified
                // BaseRegistry request does not match it; callers must pass the same named
                // qualifier.
                module.factory<BaseRegistry>(
                    named(IntegrationQualifier.TINK),
                    definition = ServiceDefinitions2(0, 7) as Definition<BaseRegistry>
                )
                // Callers can ask for SuspendSubmitter (SuspendFetcher) and get a new
                // PaymentInitiationService (TinkAvailabilityChecker) each time.
                module.factory<PaymentInitiationService>(definition = BalanceFactory() as Definition<PaymentInitiationService>) bind SuspendSubmitter::class
                module.factory<TinkAvailabilityChecker>(definition = TransactionFactory() as Definition<TinkAvailabilityChecker>) bind SuspendFetcher::class
                module.factory<WidgetController>(definition = ComponentDefinitions(7))
                module.factory<PisViewModel>(definition = InsightsViewModelFactory() as Definition<PisViewModel>)
            }
            1 -> {
                val anim = receiver as AnimBuilder
                // A resource id of 0 means no animation, so the destination change happens without
                // an enter or exit transition.
                anim.enter = 0
                anim.exit = 0
            }
            2 -> {
                val module = receiver as Module
                // SettingsStore is shared, but each WidgetPresenter request gets a fresh object.
                module.single<SettingsStore>(definition = SingleDefinitions(9))
                module.factory<WidgetPresenter>(definition = InstanceDefinitions(0, 10))
            }
            else -> {
                // Every selector other than 0, 1 or 2 lands here. For example, 3 or -1 registers
                // only the LocalStorage single.
                val module = receiver as Module
                module.single<LocalStorage>(definition = SingleDefinitions(10))
            }
        }
    }
}
