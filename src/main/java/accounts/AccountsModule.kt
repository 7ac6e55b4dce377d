package accounts

import app.accounts.ProductViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import savings.unsupported.DeeplinkNavigator
import savings.unsupported.UnsupportedSavingsFeature

/** Koin definitions of accounts and products. */
val accountsModule = module {
    factory { ProductViewModel(get()) }
    viewModel { account.ProductViewModel(get(), get()) }
    single<DeeplinkNavigator> { UnsupportedSavingsFeature() }
}
