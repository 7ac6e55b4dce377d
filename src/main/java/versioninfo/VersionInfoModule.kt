package versioninfo

import org.koin.dsl.module

/** Koin definitions of version info; none of its services stand in the tree yet. */
val versionInfoModule = module {
}
