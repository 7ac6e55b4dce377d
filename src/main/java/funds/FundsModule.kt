package funds

import org.koin.dsl.module

/** Koin definitions of funds; none of its services stand in the tree yet. */
val fundsModule = module {
}
