package settings

import app.compose.util.createModule
import app.enrolment.data.Resolver
import app.payment.di.ServiceFactoryC
import app.preferences.PreferencesViewModel
import app.ui4.LambdaDispatcher
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** Koin definitions of the settings screens. */
val settingsModule = module {
    viewModel { PreferencesViewModel(get()) }
    // The settings screen's view model (SigningSettingsViewModel) and the signing definitions registered with it.
    includes(createModule { LambdaDispatcher(0).invoke(this) }.toModule())
    // The login user id lookup its GetLoginUserIdUseCase takes (MtaManagementService, as ServiceFactoryC builds it).
    single<Resolver> { params -> ServiceFactoryC(2).invoke(this, params) as Resolver }
}
