package cards

import org.koin.dsl.module

/** Koin definitions of cards; none of its services stand in the tree yet. */
val cardsModule = module {
}
