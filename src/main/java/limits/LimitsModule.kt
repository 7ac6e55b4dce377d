package limits

import org.koin.dsl.module

/** Koin definitions of limits; none of its services stand in the tree yet. */
val limitsModule = module {
}
