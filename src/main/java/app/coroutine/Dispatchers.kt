package app.coroutine

/** The coroutine dispatchers (Main, IO, Default) under the name their callers import. */
typealias Dispatchers = kotlinx.coroutines.Dispatchers
