package cardpin

import org.koin.dsl.module

/** Koin definitions of the card PIN; none of its services stand in the tree yet. */
val cardPinModule = module {
}
