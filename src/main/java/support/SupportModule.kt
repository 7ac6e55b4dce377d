package support

import org.koin.dsl.module

/** Koin definitions of support. */
val supportModule = module {
    // Where the running text chat was started from; the chat screen sets it when it starts one.
    single { AnalyticsTracker() }
}
