package pin

import org.koin.dsl.module

/** Koin definitions of the PIN; none of its services stand in the tree yet. */
val pinModule = module {
}
