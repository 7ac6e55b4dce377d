package bills

import org.koin.dsl.module

/** Koin definitions of bills; none of its services stand in the tree yet. */
val billsModule = module {
}
