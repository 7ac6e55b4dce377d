package accounts

import account.AccountContentViewModel
import app.account.AccountRepository
import app.account.CacheInvalidator
import app.account.DataSource
import app.accounts.ProductViewModel
import app.bootstrap.FunctionDispatcher
import app.defaultproduct.DefaultProductApi
import app.defaultproduct.DefaultProductRepository
import app.di.categoryQualifier
import app.di.modules2.AccountCategoryFactory
import app.payments.accounts.ProductCategory
import app.product.BaseProductPresenter
import app.di.modules2.CacheInvalidatorSingleton
import app.di.modules2.DetailViewModel
import app.di.modules2.ScreenViewModel
import app.ftd.FtdViewModel
import app.payment.di.ServiceFactoryB
import app.payment.di.ServiceFactoryC
import app.personalization2.PersonalizationSettingsSource
import nb.common.networking.rest.AuthenticatingRetrofit
import retrofit2.Retrofit
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import savings.unsupported.DeeplinkNavigator

/** Koin definitions of accounts and products. */
val accountsModule = module {
    factory { ProductViewModel(get()) }
    viewModel { account.ProductViewModel(get(), get()) }
    // The savings links (SavingsNavigatorImpl, as the savings module of app.dispatch4.ModuleSetup defines it).
    single<DeeplinkNavigator> { params -> app.common.features.DependencyDefinitions(10).invoke(this, params) as DeeplinkNavigator }
    // The accounts launcher of the navigation links (NavigationAvailability, NavigationRouter); nothing implemented it.
    single<Telemetry> { AccountsLauncher(get()) }
    // The close-account launcher (AccountCloseRepository, as AppInitLambda's account kind builds it), which the account
    // settings page's close-account row asks for by its interface.
    factory<tf.Telemetry> { params -> app.di.modules2.ProviderSingleton().invoke(this, params) as tf.Telemetry }
    // Accounts in other banks (Tink).
    includes(app.tink.tinkModule)
    // The account's settings widgets and the fixed-term deposit's renewal form, as the app's account definitions build them.
    single { params -> CacheInvalidatorSingleton().invoke(this, params) as CacheInvalidator }
    single { params -> ServiceFactoryB(5).invoke(this, params) as DataSource }
    single { params -> ServiceFactoryC(3).invoke(this, params) as AccountRepository }
    viewModel { params -> ScreenViewModel().invoke(this, params) as AccountContentViewModel }
    viewModel { params -> DetailViewModel().invoke(this, params) as FtdViewModel }
    // The product service and its helpers (the product module's definitions, which no loaded module held), and the
    // account category's product source under the category name that ProductServiceImpl looks it up by.
    FunctionDispatcher(3).invoke(this)
    factory(categoryQualifier(ProductCategory.ACCOUNT)) { params -> AccountCategoryFactory().invoke(this, params) as BaseProductPresenter }
    // The transactions cache and source (the account category's product source takes the cache); nothing ran them.
    app.dispatch4.ModuleSetup(5).invoke(this)
    // The saved product order (as app.di7's module 2 declares it, for tests that load this module alone) and the
    // default-product settings, which the account picker's presenter takes.
    single<PersonalizationSettingsSource> { params -> app.di3.ModuleDefinitions(0, 6).invoke(this, params) as PersonalizationSettingsSource }
    single<app.product.AccountRepository> { DefaultProductRepository(get<Retrofit>(AuthenticatingRetrofit.create(true)).create(DefaultProductApi::class.java)) }
    // The eSalary screen's state (app.di2.KoinDefinitionLambda's eSalary kind).
    viewModel<app.esalary.EsalaryViewModel> { params -> app.di2.KoinDefinitionLambda(app.di2.KoinDefinitionLambda.KIND_ESALARY_VM).invoke(this, params) as app.esalary.EsalaryViewModel }
}
