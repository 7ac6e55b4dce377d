package budget

import org.koin.dsl.module

/** Koin definitions of budgets; none of its services stand in the tree yet. */
val budgetModule = module {
    // The budget screens' shared settings (the budget last opened), for budgetui.BudgetViewModel.
    single { BudgetSettings() }
    // The insight pages of the fintech bridge and the partner-data refresh (see fintech.bridge.cytezoModule).
    includes(fintech.bridge.cytezoModule)
    // The income and expenses pages (app.pfm.overview.PfmOverviewFragment) with their chart loader and aggregation
    // check, as app.di7.ModuleDefinitions(3) defines them (a hub nothing loads).
    factory<expenses.IncomeViewModel> { params -> app.di11.DiModules.IncomeViewModelFactory().invoke(this, params) as expenses.IncomeViewModel }
    factory<app.dispatch6.DispatchedLoader> { params -> app.di5.ModuleDefinition(0, 6).invoke(this, params) as app.dispatch6.DispatchedLoader }
    factory<app.budget2.FeatureChecker> { params -> app.di3.ModuleDefinitions(0.toByte(), 8).invoke(this, params) as app.budget2.FeatureChecker }
}
