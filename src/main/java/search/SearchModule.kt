package search

import org.koin.dsl.module

/** Koin definitions of search; none of its services stand in the tree yet. */
val searchModule = module {
}
