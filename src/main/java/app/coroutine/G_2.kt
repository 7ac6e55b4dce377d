package app.coroutine

/** kotlinx.coroutines' CoroutineStart under its minified name. */
typealias G_2 = kotlinx.coroutines.CoroutineStart
