package mortgage

import org.koin.dsl.module

/** Koin definitions of mortgages; none of its services stand in the tree yet. */
val mortgageModule = module {
}
