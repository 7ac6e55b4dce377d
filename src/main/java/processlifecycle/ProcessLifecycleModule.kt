package processlifecycle

import org.koin.dsl.module

/** Koin definitions of the process lifecycle; none of its services stand in the tree yet. */
val processLifecycleModule = module {
}
