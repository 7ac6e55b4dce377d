package app.coroutine

/** kotlinx.coroutines' CoroutineScope under its minified name. */
typealias E_2 = kotlinx.coroutines.CoroutineScope
