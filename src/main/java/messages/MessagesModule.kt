package messages

import app.di2.DiModuleFunction
import org.koin.dsl.module

/** Koin definitions of messages, from the program's messages definitions. */
val messagesModule = module {
    // The messages definitions (repository, search API, the messages navigator as ClipboardHelper, the messages deep
    // link registry): arm 2 of app.di2.DiModuleFunction, which no loaded module ran.
    DiModuleFunction(2).invoke(this)
}
