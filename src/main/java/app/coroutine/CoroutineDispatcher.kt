package app.coroutine

/** kotlinx.coroutines' CoroutineDispatcher under the name its callers here import. */
typealias CoroutineDispatcher = kotlinx.coroutines.CoroutineDispatcher
