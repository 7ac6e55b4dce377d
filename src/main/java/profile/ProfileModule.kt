package profile

import app.accounts2.UserAccountsService
import app.auth.storage.PlaybackStore
import app.contactinfo.viewmodel.ContactInfoViewModel
import app.payment.di.ServiceFactoryB
import app.user2.UserRepository
import app.whatsnew4.WhatsNewDependencies
import app.user2.UserRepositoryImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import validation3.EmailValidator
import validation3.PhoneValidator

/** Koin definitions of the profile: the customer's contact details. */
val profileModule = module {
    factory { PhoneValidator(get()) }
    factory { EmailValidator() }
    single<UserRepository> { UserRepositoryImpl(get(), get(), get(), get()) }
    // The user's agreements on the bank's API (UserAccountsRepository), which the profile tab and the tab bar load.
    single<UserAccountsService> { params -> ServiceFactoryB(1).invoke(this, params) as UserAccountsService }
    // The sign-in methods' store (EncryptedAuthContextStore on the encrypted authentication preferences, built by
    // DependencyDefinitions' last arm) that AuthMethodManager, and so the session and the profile's confirmation
    // settings, read; no loaded module registered it.
    single<PlaybackStore> { params -> app.common.features.DependencyDefinitions(11).invoke(this, params) as PlaybackStore }
    // What's-new content the profile tab reads (SharedDefinitions(4), as SupportModuleInit's hub arm, which no module
    // loads, defines it).
    // Its unqualified service: the what's-new flow's page source (onboarding's WHATS_NEW one).
    single<app.whatsnew3.WhatsNewService> { get(org.koin.core.qualifier.named(app.common.features.ServiceType.WHATS_NEW)) }
    factory<WhatsNewDependencies> { params -> shareddi.SharedDefinitions(4).invoke(this, params) as WhatsNewDependencies }
    // The profile being edited comes as the parameter.
    viewModel { params -> ContactInfoViewModel(get(), get(), get(), get(), get(), get(), get(), params.get()) }
}
