package stocks

import org.koin.dsl.module

/** Koin definitions of stocks; none of its services stand in the tree yet. */
val stocksModule = module {
}
