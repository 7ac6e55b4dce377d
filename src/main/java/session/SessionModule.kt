package session

import app.crypto.SessionStateCache
import org.koin.dsl.module

/** Koin definitions of the signed-in session. */
val sessionModule = module {
    single { SessionStateCache(get()) }
}
