package navigation

import org.koin.dsl.module

/** Koin definitions of navigation between screens; none of its services stand in the tree yet. */
val navigationModule = module {
}
