package onboarding

import app.common.features.ServiceType
import app.whatsnew3.RemoteWhatsNewService
import app.whatsnew3.WhatsNewService
import org.koin.core.qualifier.named
import org.koin.dsl.module

/** Koin definitions of onboarding. */
val onboardingModule = module {
    // The page sources of WhatsNewFragment, by flow: the welcome flow (first launch) shows only the first page.
    single<WhatsNewService>(named(ServiceType.WELCOME)) { RemoteWhatsNewService(get(), ServiceType.WELCOME.path, true) }
    single<WhatsNewService>(named(ServiceType.WHATS_NEW)) { RemoteWhatsNewService(get(), ServiceType.WHATS_NEW.path, false) }
}
