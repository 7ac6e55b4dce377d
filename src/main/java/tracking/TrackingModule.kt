package tracking

import dalsavia.tracking.DalsaViaService
import dalsavia.tracking.RemoteDalsaViaService
import org.koin.dsl.module

/** Koin definitions of tracking. */
val trackingModule = module {
    single<DalsaViaService> { RemoteDalsaViaService(get()) }
    single { platform.EventTracker() }
}
