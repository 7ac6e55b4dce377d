package cardcontrol

import org.koin.dsl.module

/** Koin definitions of card control; none of its services stand in the tree yet. */
val cardControlModule = module {
}
