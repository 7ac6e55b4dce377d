package splash

import app.startup.StartupCoordinator
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/** Koin definitions of the splash: the coordinator that opens the first screen. */
val splashModule = module {
    single { StartupCoordinator(androidContext()) }
}
