package rewards

import org.koin.dsl.module

/** Koin definitions of rewards; none of its services stand in the tree yet. */
val rewardsModule = module {
}
