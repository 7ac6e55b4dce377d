package insurance

import org.koin.dsl.module

/** Koin definitions of insurance; none of its services stand in the tree yet. */
val insuranceModule = module {
}
