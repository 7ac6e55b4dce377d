package splash

import org.koin.dsl.module

/** Koin definitions of the splash; none of its services stand in the tree yet. */
val splashModule = module {
}
