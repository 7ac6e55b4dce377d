package currency

import org.koin.dsl.module

/** Koin definitions of currencies; none of its services stand in the tree yet. */
val currencyModule = module {
}
