package receipts

import org.koin.dsl.module

/** Koin definitions of receipts; none of its services stand in the tree yet. */
val receiptsModule = module {
}
