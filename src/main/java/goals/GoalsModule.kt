package goals

import org.koin.dsl.module

/** Koin definitions of goals; none of its services stand in the tree yet. */
val goalsModule = module {
}
