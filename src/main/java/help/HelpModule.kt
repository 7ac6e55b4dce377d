package help

import org.koin.dsl.module

/** Koin definitions of help; none of its services stand in the tree yet. */
val helpModule = module {
}
