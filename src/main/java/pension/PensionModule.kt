package pension

import org.koin.dsl.module

/** Koin definitions of pensions; none of its services stand in the tree yet. */
val pensionModule = module {
}
