package signing

import org.koin.dsl.module

/** Koin definitions of signing; none of its services stand in the tree yet. */
val signingModule = module {
}
