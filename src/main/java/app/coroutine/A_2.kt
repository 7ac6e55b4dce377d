package app.coroutine

/** kotlinx.coroutines' CoroutineDispatcher under its minified name. */
typealias A_2 = kotlinx.coroutines.CoroutineDispatcher
