package scanner

import org.koin.dsl.module

/** Koin definitions of the scanner; none of its services stand in the tree yet. */
val scannerModule = module {
}
