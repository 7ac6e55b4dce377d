package appointments

import org.koin.dsl.module

/** Koin definitions of appointments; none of its services stand in the tree yet. */
val appointmentsModule = module {
}
