package payments

import app.di.modules.DiModuleInitializer
import org.koin.dsl.module

/** Koin definitions of payments: the payment repository and the services of DiModuleInitializer kind 1. */
val paymentsModule = module {
    DiModuleInitializer(1).invoke(this)
    // The bank list of the payment-type screen (PaymentTypeFragment), cached over the payment repository.
    single { bankdata.BankRepository(get()) }
    // The direct-debit agreements service (app.di.DataDefinitions kind 1), which the direct-debit screens' presenters take.
    single<directdebit.DirectDebitGateway> { params -> app.di.DataDefinitions(1).invoke(this, params) as directdebit.DirectDebitGateway }
}
