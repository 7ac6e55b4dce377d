package transfers

import org.koin.dsl.module

/** Koin definitions of transfers; none of its services stand in the tree yet. */
val transfersModule = module {
}
