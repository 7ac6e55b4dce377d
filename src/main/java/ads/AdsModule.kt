package ads

import org.koin.dsl.module

/** Koin definitions of ads; none of its services stand in the tree yet. */
val adsModule = module {
}
