package loans

import app.loans3.LoanConversionRepository
import app.loans3.LoanConversionService
import org.koin.dsl.module

/** Koin definitions of loans. */
val loansModule = module {
    single<LoanConversionService> { LoanConversionRepository(get(), get()) }
}
