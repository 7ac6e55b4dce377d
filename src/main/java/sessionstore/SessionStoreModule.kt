package sessionstore

import org.koin.dsl.module

/** Koin definitions of the session store and its settings. */
val sessionStoreModule = module {
    single { SessionStoreSettings(get(), get()) }
}
