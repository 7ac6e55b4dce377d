package maintenance

import org.koin.dsl.module

/** Koin definitions of maintenance; none of its services stand in the tree yet. */
val maintenanceModule = module {
    // The service-information screen's version check (app.cydalia.internal.BeanFactories kind 2, as FeatureInitializer's
    // module declares it; nothing loads that one).
    factory<app.serviceinfo.VersionCheckViewModel> { params -> app.cydalia.internal.BeanFactories(0.toByte(), 2).invoke(this, params) as app.serviceinfo.VersionCheckViewModel }
    // Its two sources, as that module declares them: the service-info messages (app.di10.AppDefinitions kind 0) and the
    // app-version notes (app.di10.DataDefinitions kind 0).
    single<messaging.MessageRepository> { params -> app.di10.AppDefinitions(0).invoke(this, params) as messaging.MessageRepository }
    single<messaging.SegmentContentRepository> { params -> app.di10.DataDefinitions(0).invoke(this, params) as messaging.SegmentContentRepository }
}
