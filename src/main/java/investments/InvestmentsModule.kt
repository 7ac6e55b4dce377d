package investments

import org.koin.dsl.module

/** Koin definitions of investments; none of its services stand in the tree yet. */
val investmentsModule = module {
}
