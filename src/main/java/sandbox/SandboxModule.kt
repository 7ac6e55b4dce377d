package sandbox

import org.koin.dsl.module

/** Koin definitions of the sandbox; none of its services stand in the tree yet. */
val sandboxModule = module {
}
