package widgets

import org.koin.dsl.module

/** Koin definitions of widgets; none of its services stand in the tree yet. */
val widgetsModule = module {
}
