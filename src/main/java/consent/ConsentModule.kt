package consent

import app.consent7.ConsentEventHandler
import app.ui6.CrashReportingControl
import org.koin.dsl.module

/** Koin definitions of consents: the handler of consent changes and the crash reporting it switches. */
val consentModule = module {
    single<CrashReportingControl> { CrashlyticsReportingControl() }
    single { ConsentEventHandler(get(), get(), get(), get()) }
}
