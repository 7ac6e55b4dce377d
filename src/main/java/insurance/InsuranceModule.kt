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
}
