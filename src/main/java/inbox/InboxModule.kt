package inbox

import org.koin.dsl.module

/** Koin definitions of the inbox; none of its services stand in the tree yet. */
val inboxModule = module {
}
