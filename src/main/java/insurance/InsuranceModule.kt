package insurance

import app.common.features.DependencyDefinitionsExtra
import app.common.features.ModuleDefinitions
import app.common.features.ServiceDefinitions
import app.di.categoryQualifier
import app.flow4.FlowStep
import app.flow4.InsuranceCache
import app.payments.accounts.ProductCategory
import app.product.BaseProductPresenter
import org.koin.dsl.module

/**
 * Koin definitions of insurance: the insurance category's products (the overview's product service asks each category
 * for its own), over the insurance service and its cache, as the first commit's definition hubs build them.
 */
val insuranceModule = module {
    single<InsuranceCache> { params -> ModuleDefinitions(10).invoke(this, params) as InsuranceCache }
    single<FlowStep> { params -> DependencyDefinitionsExtra(9).invoke(this, params) as FlowStep }
    single<BaseProductPresenter>(categoryQualifier(ProductCategory.INSURANCE)) { params -> ServiceDefinitions(6).invoke(this, params) as BaseProductPresenter }
    // The partner insurer overview's state (app.di.DataDefinitions kind 5), which SelnovikFragment takes.
    factory<app.selnovik.insurance.InsuranceViewModel> { params -> app.di.DataDefinitions(5).invoke(this, params) as app.selnovik.insurance.InsuranceViewModel }
    // Its two sources over the partner insurer's service: the overview (app.di3.ModuleDefinitions kind 9) and the
    // insurer's sign-on link (app.di.ServiceDefinitions kind 6), both over the service of di.modules.KoinDefinitionFactory kind 8.
    single<app.insurance.service.InsuranceRemoteSource> { params -> app.di3.ModuleDefinitions(0.toByte(), 9).invoke(this, params) as app.insurance.service.InsuranceRemoteSource }
    single<app.insurance.service.InsuranceRepository> { params -> app.di.ServiceDefinitions(6).invoke(this, params) as app.insurance.service.InsuranceRepository }
    // The details link's sign-on state (no definition hub builds it: its constructor).
    factory { consent.InsuranceConsentViewModel(get()) }
    single<insurance.api.InsuranceDataSource> { params -> di.modules.KoinDefinitionFactory(8).invoke(this, params) as insurance.api.InsuranceDataSource }
}
