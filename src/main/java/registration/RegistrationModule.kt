package registration

import org.koin.dsl.module

/** Koin definitions of registration; none of its services stand in the tree yet. */
val registrationModule = module {
}
