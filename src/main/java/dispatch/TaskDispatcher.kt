package dispatch

/** The coroutine dispatcher that a view model runs its background work on. */
typealias TaskDispatcher = kotlinx.coroutines.CoroutineDispatcher
