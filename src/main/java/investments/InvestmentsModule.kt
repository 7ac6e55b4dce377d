package investments

import app.di6.PreferencesViewModelDefinition
import app.di3.ModuleDefinitions
import app.loan.LoanLambdas
import app.prefs.SavingsHintViewModel
import app.savings.SavingsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import savings.di.SavingsIncludedModule

/** Koin definitions of investments. */
val investmentsModule = module {
    // The savings data layer (SavingsRepository), which the savings view models read; its module includes it only
    // from a hub no list loads.
    includes(SavingsIncludedModule.module)
    // The savings API, its state cache (StateResetHandler) and the common savings service the repository reads
    // (app.loan.LoanLambdas kind 2, a module declaration nothing loaded).
    includes(module(false, LoanLambdas(2) as org.koin.core.module.Module.() -> Unit))
    // The advanced trading middle page's state (app.di6.PreferencesViewModelDefinition).
    viewModel<SavingsHintViewModel> { params -> PreferencesViewModelDefinition().invoke(this, params) as SavingsHintViewModel }
    // The investor classification's state (app.di3.ModuleDefinitions kind 10), which InvestorClassificationV2Fragment
    // injects.
    viewModel<SavingsViewModel> { params -> ModuleDefinitions(0, 10).invoke(this, params) as SavingsViewModel }
    // The savings landing page's state (di.modules.KoinDefinitionFactory kind 9, in a savings module nothing loads),
    // which NonSaverLandingPageFragment injects.
    viewModel<savings.overview.SavingsViewModel> { params -> di.modules.KoinDefinitionFactory(9).invoke(this, params) as savings.overview.SavingsViewModel }
    // The investments SSO's token repository (app.bootstrap.BeanFactory kind 8), which InvestmentsSsoFragment takes.
    single<app.sso.SsoRepository> { params -> app.bootstrap.BeanFactory(8).invoke(this, params) as app.sso.SsoRepository }
    // The other-bank (Tink) consent status of the savings pages and its view model (app.common.features
    // .DependencyDefinitionsExtra kind 10), which the Money tab's savings widget and the Tink landing page take.
    factory { app.consent11.ConsentStatusProvider(get(), get(), get(), get()) }
    factory<app.tink.investment.TinkStatusViewModel> { params -> app.common.features.DependencyDefinitionsExtra(10).invoke(this, params) as app.tink.investment.TinkStatusViewModel }
}
