package conversations

import org.koin.dsl.module

/** Koin definitions of conversations; none of its services stand in the tree yet. */
val conversationsModule = module {
}
