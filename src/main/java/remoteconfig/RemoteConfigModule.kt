package remoteconfig

import app.remoteconfig.DefaultConfigStore
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/** Koin definitions of the remote configuration: its defaults. */
val remoteConfigModule = module {
    includes(app.remoteconfig.RemoteConfigModule.service)
    single { DefaultConfigStore(androidContext()) }
}
