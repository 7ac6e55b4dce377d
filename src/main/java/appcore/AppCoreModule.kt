package appcore

import app.common.bus.RxBus
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import progress.ProgressSettings
import startup.StartupTask

/** Koin definitions of the app core: the event bus and the services every start resolves. */
val appCoreModule = module {
    single { RxBus }
    single { ProgressSettings(androidContext()) }
    single { StartupTask(get()) }
}
