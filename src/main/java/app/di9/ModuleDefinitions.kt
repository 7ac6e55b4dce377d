package app.di9

import accounts.AccountsUseCase
import androidx.navigation.AnimBuilder
import com.airbnb.deeplinkdispatch.BaseRegistry
import components.ComponentDefinitions
import contracts.DataSource
import contracts.Navigator
import core.CoreCache
import core.CoreService
import core.CoreStore
import core.DataSourceImpl
import definitions.BuilderDefinitions
import definitions.CreatorDefinitions
import definitions.FactoryDefinitions
import definitions.InstanceDefinitions
import definitions.ProviderDefinitions
import definitions.RegistryDefinitions
import definitions.SingleDefinitions
import flows.FlowStarter
import usecase.FlowUseCase
import navigation.NavigatorImpl
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import payments.PaymentsUseCase
import Np.TinkProductsProvider
import qualifiers.IntegrationQualifier
import sessions.SessionUseCase
import settings.SettingsStore
import storage.LocalStorage
import toggles.FeatureToggles
import viewmodels.ConnectViewModel
import app.payment.list.DetailsViewModel
import app.chart.OverviewViewModel
import viewmodels.ResultViewModel
import widgets.WidgetController
import accounts.widget.WidgetPresenter

// Module and animation builder lambdas; [selector] picks which one runs.
class ModuleDefinitions(val selector: Int) : Function1<Any?, Unit> {

    /**
     * The receiver is cast without a check, so pairing a selector with the wrong receiver type
     * throws ClassCastException.
     */
    override fun invoke(receiver: Any?) {
        // Selectors 0 and 2 and every value other than 0, 1 and 2, including negatives, expect a
        // Module; only 1 expects an AnimBuilder.
        when (selector) {
            0 -> {
                val module = receiver as Module
                // A single is shared by every lookup in the Koin container; the factory entries
                // below build a new instance per request.
                module.single<CoreStore>(definition = SingleDefinitions(6))
                module.single<CoreService>(definition = Definitions.CoreServiceDefinition())
                module.single<CoreCache>(definition = InstanceDefinitions(0, 7))
                module.factory<OverviewViewModel>(definition = FactoryDefinitions(6))
                module.factory<DetailsViewModel>(definition = ProviderDefinitions(0, 6))
                module.factory<PaymentsUseCase>(definition = Definitions.PaymentsUseCaseDefinition())
                module.factory<FlowUseCase>(definition = Definitions.FlowUseCaseDefinition())
                module.factory<FlowStarter>(definition = Definitions.FlowStarterDefinition())
                module.factory<SessionUseCase>(definition = BuilderDefinitions(6))
                module.factory<AccountsUseCase>(definition = Definitions.AccountsUseCaseDefinition())
                // The bind makes a FeatureToggles request resolve here too, so each such request
                // creates a fresh TinkProductsProvider.
                module.factory<TinkProductsProvider>(
                    definition = Definitions.TinkProductsProviderDefinition()
                ) bind FeatureToggles::class
                module.factory<ConnectViewModel>(definition = CreatorDefinitions(0, 8))
                // Registered under a qualifier, this is found only when requested with
                // named(IntegrationQualifier.TINK).
                module.factory<BaseRegistry>(
                    named(IntegrationQualifier.TINK),
                    definition = RegistryDefinitions(0, 7)
                )
                // Callers can ask for Navigator and get a new NavigatorImpl each time.
                module.factory<NavigatorImpl>(definition = Definitions.NavigatorDefinition()) bind Navigator::class
                module.factory<DataSourceImpl>(definition = Definitions.DataSourceDefinition()) bind DataSource::class
                module.factory<WidgetController>(definition = ComponentDefinitions(7))
                module.factory<ResultViewModel>(definition = Definitions.ResultViewModelDefinition())
            }
            1 -> {
                val anim = receiver as AnimBuilder
                anim.enter = 0
                anim.exit = 0
            }
            2 -> {
                val module = receiver as Module
                module.single<SettingsStore>(definition = SingleDefinitions(9))
                module.factory<WidgetPresenter>(definition = InstanceDefinitions(0, 10))
            }
            else -> {
                val module = receiver as Module
                module.single<LocalStorage>(definition = SingleDefinitions(10))
            }
        }
    }
}
