package charts

import org.koin.dsl.module

/** Koin definitions of charts; none of its services stand in the tree yet. */
val chartsModule = module {
}
