package activation

import org.koin.dsl.module

/** Koin definitions of activation; none of its services stand in the tree yet. */
val activationModule = module {
}
