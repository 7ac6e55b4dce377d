package consent

import app.consent7.ConsentEventHandler
import app.ui6.CrashReportingControl
import app.consent7.ConsentCache
import app.consent7.ConsentRepository
import app.consent7.FeatureDataSource
import app.consent2.EinvoiceRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import promptviewmodel.ConsentPromptScreenViewModel

/** Koin definitions of consents: the handler of consent changes and the crash reporting it switches. */
val consentModule = module {
    single<CrashReportingControl> { CrashlyticsReportingControl() }
    single { ConsentEventHandler(get(), get(), get(), get()) }
    single { ConsentCache() }
    single<FeatureDataSource> { ConsentRepository(get(), get()) }
    // The consent terms (the onboarding agreement, ObderixAgreementFragment), as app.dispatch7.FunctionDispatcher(8),
    // which no module runs, defines them.
    single<EinvoiceRepository> { params -> app.bootstrap.BeanFactory(9).invoke(this, params) as EinvoiceRepository }
    // The consent prompt of onboarding (NotificationConsentOnboardingFragment): its category is the one parameter.
    viewModel { params -> ConsentPromptScreenViewModel(params.get(), get(), get()) }
    // The onboarding consent prompt's state (ConsentPromptFragment; di.modules.KoinDefinitionFactory kind 2, which no
    // module runs): the consent id is its parameter.
    viewModel<app.consent6.ConsentViewModel> { params -> di.modules.KoinDefinitionFactory(2).invoke(this, params) as app.consent6.ConsentViewModel }
}
