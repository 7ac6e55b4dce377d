package documents

import org.koin.dsl.module

/** Koin definitions of documents; none of its services stand in the tree yet. */
val documentsModule = module {
}
