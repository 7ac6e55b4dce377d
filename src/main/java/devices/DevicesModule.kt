package devices

import app.wearables.WearablesCache
import org.koin.dsl.module

/** Koin definitions of devices: wearables. */
val devicesModule = module {
    single { WearablesCache(get()) }
}
