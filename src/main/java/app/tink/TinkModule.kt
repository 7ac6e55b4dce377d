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
    // The disconnect-bank screen's view model (DisconnectBankFragment).
    // The bank-authentication view model's check of a forced re-authentication (ProviderViewModel).
    factory<app.consent4.AuthErrorChecker> { params -> app.di2.ServiceDefinitions(0.toByte(), 6).invoke(this, params) as app.consent4.AuthErrorChecker }
    factory<tink.credential.removal.RemoveCredentialViewModel> { params -> app.di2.DependencyDefinition(6).invoke(this, params) as tink.credential.removal.RemoveCredentialViewModel }
}
