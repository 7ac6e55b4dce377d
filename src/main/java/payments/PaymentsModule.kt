package payments

import org.koin.dsl.module

/** Koin definitions of payments; none of its services stand in the tree yet. */
val paymentsModule = module {
}
