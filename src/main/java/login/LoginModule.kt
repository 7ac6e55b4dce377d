package login

import org.koin.dsl.module

/** Koin definitions of the login; none of its services stand in the tree yet. */
val loginModule = module {
}
