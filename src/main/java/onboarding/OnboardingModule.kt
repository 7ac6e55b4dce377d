package onboarding

import app.common.features.ServiceType
import app.whatsnew3.RemoteWhatsNewService
import app.whatsnew3.WhatsNewService
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.di10.AppDefinitions
import app.whatsnew3.WhatsNewProvider
import org.koin.core.parameter.parametersOf
import app.solo.migration.BundleProvider
import app.solo.migration.CardProvider
import app.solo.migration.ConsentFlagProvider
import app.user.UserInfoSyncer
import bankid.BankIdMigrationChecker
import consent.offer.OneToOneOfferSource

/** Koin definitions of onboarding. */
val onboardingModule = module {
    // The agreement signatures that the agreement upgrade waits for (as app.product's appModule declares them; that
    // module is not in the lists).
    factory<app.signing4.ResultSource> { app.signing4.SignatureRepository(get(), app.common.features.ServiceType.pathFor(app.common.features.ServiceType.AGREEMENTS_SERVICES)) }
    // The page sources of WhatsNewFragment, by flow: the welcome flow (first launch) shows only the first page.
    single<WhatsNewService>(named(ServiceType.WELCOME)) { RemoteWhatsNewService(get(), ServiceType.WELCOME.path, true) }
    single<WhatsNewService>(named(ServiceType.WHATS_NEW)) { RemoteWhatsNewService(get(), ServiceType.WHATS_NEW.path, false) }
    // The release notes that the what's-new step of the onboarding check (WhatsNewLoader) reads, as the program's own
    // definition (AppDefinitions(3), which takes the service type as its parameter) builds them.
    single<WhatsNewProvider>(named(ServiceType.WHATS_NEW)) { AppDefinitions(3).invoke(this, parametersOf(ServiceType.WHATS_NEW)) as WhatsNewProvider }
    // The onboarding status check's steps (OnboardingManager) that only these classes implement.
    single<BundleProvider> { OneToOneOfferSource(get(), get(), get()) }
    single<CardProvider> { UserInfoSyncer(get(), get(), get()) }
    single<ConsentFlagProvider> { BankIdMigrationChecker(get(), get(), get()) }
}
