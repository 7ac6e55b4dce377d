package app.tink

import org.koin.dsl.module

/**
 * Koin definitions of the accounts in other banks (Tink): the aggregation module that
 * app.di9.ModuleDefinitions declares (the Tink service, its transaction cache, enrolment and
 * payment-initiation pieces), with the per-product transaction query cache it builds on.
 */
val tinkModule = module {
    app.di9.ModuleDefinitions(0).invoke(this)
    single<BeneficiaryScreen> { InMemoryTransactionCache() }
}
