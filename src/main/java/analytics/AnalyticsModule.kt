package analytics

import org.koin.dsl.module

/** Koin definitions of analytics tracking; none of its services stand in the tree yet. */
val analyticsModule = module {
}
