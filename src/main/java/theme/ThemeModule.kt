package theme

import org.koin.dsl.module

/** Koin definitions of the theme; none of its services stand in the tree yet. */
val themeModule = module {
}
