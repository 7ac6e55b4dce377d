package analytics

import org.koin.dsl.module

/** Koin definitions of analytics tracking. */
val analyticsModule = module {
    // The program's own definitions of the screen tracker, the non-fatal logger and the services beside them
    // (payment.ActionDispatcher's module arm); nothing registered them.
    includes(Br.a_2.g(payment.ActionDispatcher(1)))
    // The signed-in user's analytics id (the consent events' repository takes it): the session, as the program's own
    // definition (app.cydalia.internal.BeanFactories' last arm) hands it out.
    single<AnalyticsIdProvider> { params -> app.cydalia.internal.BeanFactories(0.toByte(), 7).invoke(this, params) as AnalyticsIdProvider }
}
