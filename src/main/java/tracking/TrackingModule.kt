package tracking

import dalsavia.tracking.DalsaViaService
import dalsavia.tracking.RemoteDalsaViaService
import org.koin.dsl.module

/** Koin definitions of tracking. */
val trackingModule = module {
    // The program's tracking definitions: the tracking API, the remote service and the tracker (TrackingListener).
    includes(module(false, app.consent4.ConsentSwitchLambda(1) as org.koin.core.module.Module.() -> Unit))
    single<DalsaViaService> { RemoteDalsaViaService(get()) }
    single { platform.EventTracker() }
}
