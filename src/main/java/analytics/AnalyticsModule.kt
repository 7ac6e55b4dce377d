package analytics

import org.koin.dsl.module

/** Koin definitions of analytics tracking. */
val analyticsModule = module {
    // The program's own definitions of the screen tracker, the non-fatal logger and the services beside them
    // (payment.ActionDispatcher's module arm); nothing registered them.
    includes(module(false, payment.ActionDispatcher(1) as org.koin.core.module.Module.() -> Unit))
    // The signed-in user's analytics id (the consent events' repository takes it): the session, as the program's own
    // definition (app.cydalia.internal.BeanFactories' last arm) hands it out.
    single<AnalyticsIdProvider> { params -> app.cydalia.internal.BeanFactories(0.toByte(), 7).invoke(this, params) as AnalyticsIdProvider }
}
