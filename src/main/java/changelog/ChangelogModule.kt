package changelog

import org.koin.dsl.module

/** Koin definitions of the changelog (what's new); none of its services stand in the tree yet. */
val changelogModule = module {
}
