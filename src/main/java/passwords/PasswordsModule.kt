package passwords

import org.koin.dsl.module

/** Koin definitions of passwords; none of its services stand in the tree yet. */
val passwordsModule = module {
}
