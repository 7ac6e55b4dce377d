package support

import org.koin.dsl.module

/** Koin definitions of support; none of its services stand in the tree yet. */
val supportModule = module {
}
