package profile

import app.accounts2.UserAccountsService
import app.contactinfo.viewmodel.ContactInfoViewModel
import app.payment.di.ServiceFactoryB
import app.user2.UserRepository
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
    // The profile being edited comes as the parameter.
    viewModel { params -> ContactInfoViewModel(get(), get(), get(), get(), get(), get(), get(), params.get()) }
}
