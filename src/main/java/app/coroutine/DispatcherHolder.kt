package app.coroutine

import kotlinx.coroutines.MainCoroutineDispatcher

/** Holds the dispatcher that runs work on the main (UI) thread. */
object DispatcherHolder {
    @JvmStatic
    val main: MainCoroutineDispatcher
        get() = kotlinx.coroutines.Dispatchers.Main
}
