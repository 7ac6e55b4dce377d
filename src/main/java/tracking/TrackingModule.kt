package tracking

import dalsavia.tracking.DalsaViaService
import dalsavia.tracking.RemoteDalsaViaService
import org.koin.dsl.module

/** Koin definitions of tracking. */
val trackingModule = module {
    // The program's tracking definitions: the tracking API, the remote service and the tracker (TrackingListener).
    includes(Br.a_2.g(app.consent4.ConsentSwitchLambda(1)))
    single<DalsaViaService> { RemoteDalsaViaService(get()) }
    single { platform.EventTracker() }
}
