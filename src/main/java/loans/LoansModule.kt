package loans

import org.koin.dsl.module

/** Koin definitions of loans; none of its services stand in the tree yet. */
val loansModule = module {
}
