package loans

import app.actions4.PelriVanViewModel
import app.loans3.LoanConversionRepository
import app.loans3.LoanConversionService
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** Koin definitions of loans. */
val loansModule = module {
    single<LoanConversionService> { LoanConversionRepository(get(), get()) }
    viewModel { PelriVanViewModel(get()) }
}
