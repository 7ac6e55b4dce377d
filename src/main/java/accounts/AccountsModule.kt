package accounts

import app.accounts.ProductViewModel
import org.koin.dsl.module

/** Koin definitions of accounts and products. */
val accountsModule = module {
    factory { ProductViewModel(get()) }
}
