package messages

import org.koin.dsl.module

/** Koin definitions of messages; none of its services stand in the tree yet. */
val messagesModule = module {
}
