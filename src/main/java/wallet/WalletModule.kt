package wallet

import org.koin.dsl.module

/** Koin definitions of the wallet; none of its services stand in the tree yet. */
val walletModule = module {
}
