package budget

import org.koin.dsl.module

/** Koin definitions of budgets; none of its services stand in the tree yet. */
val budgetModule = module {
    // The budget screens' shared settings (the budget last opened), for budgetui.BudgetViewModel.
    single { BudgetSettings() }
    // The insight pages of the fintech bridge and the partner-data refresh (see fintech.bridge.cytezoModule).
    includes(fintech.bridge.cytezoModule)
}
