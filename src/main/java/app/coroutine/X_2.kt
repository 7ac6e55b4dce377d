package app.coroutine

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** kotlinx.coroutines' Dispatchers under its minified name: [a] is Dispatchers.Default. */
object X_2 {
    @JvmField
    val a: CoroutineDispatcher = Dispatchers.Default
}
