package budget

import org.koin.dsl.module

/** Koin definitions of budgets; none of its services stand in the tree yet. */
val budgetModule = module {
}
